/*
 * Stand-in for the JPush push service's client (not served; the push service is not rebuilt): it
 * keeps the alias and tags that the app gives for this device.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static String alias;
    public static Set<String> tags;

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
    }
}
