package com.renrebex.tbtx.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the application context for the classes that have no context of their own (User,
 * ACache), and hands shares on to the apps of the device.
 */
public class MyApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this has run.
        mContext = getApplicationContext();
    }

    /**
     * The application context.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Shares a link or a photo's address with title through the device's share chooser.
     */
    public static void showShare(Context context, boolean isPhoto, String id, String title, String url) {
        // Sends plain text, with the title as the subject and url as the body.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser carries the same title.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
