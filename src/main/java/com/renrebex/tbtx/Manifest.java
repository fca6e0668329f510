/*
 * Holds the app's custom permission name as a string constant.
 */
package com.renrebex.tbtx;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.renrebex.tbtx.permission.JPUSH_MESSAGE";
    }
}
