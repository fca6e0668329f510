/*
 * Stand-in for the JPush push service's client (not served; the push service is not rebuilt):
 * setting this device's alias and tags does nothing here.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
    }
}
