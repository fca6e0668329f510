/*
 * Stands in for the TimeSelector library's text helper (org.feezu.liuli.timeselector), which no
 * registry serves: only the member the app calls.
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
