/*
 * Stand-in for TimeSelector's text helper (org.feezu.liuli:timeselector, not served by a
 * registry).
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
