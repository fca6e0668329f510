/*
 * Stand-in for the TextUtil of the TimeSelector date picker library (not served by a registry):
 * only its emptiness check, which the app calls.
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** True for null and for text of length 0. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
