/*
 * Reads the display's width and height in pixels from the context's resources, and asks the
 * ConnectivityManager whether the active network is connected.
 */
package com.renrebex.tbtx.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's screen size and network state.
 */
public class OftenUseTools {

    public static int getDeviceWidth(Context context) {
        // Measured for the current orientation, so width and height swap when the screen turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        return info != null && info.isConnected();
    }
}
