/*
 * Stand-in for the sea_monster library's ParcelUtils (not served): reads a string that may be
 * null from a Parcel. Only the member that the app calls.
 */
package com.sea_monster.common;

import android.os.Parcel;

public class ParcelUtils {

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }
}
