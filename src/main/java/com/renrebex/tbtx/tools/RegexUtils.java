package com.renrebex.tbtx.tools;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public class RegexUtils {

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean checkMobile(String mobile) {
        // The whole string must match: 1, a digit from 3 to 9, then nine more digits.
        return mobile != null && Pattern.matches("1[3-9]\\d{9}", mobile);
    }

    /**
     * A positive amount with at most two decimals.
     */
    public static boolean isMoney(String money) {
        // Leading zeros such as "01" are refused; "0" and "0.00" match the pattern but fail the
        // check above zero.
        return money != null && Pattern.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?", money)
                && Double.parseDouble(money) > 0;
    }
}
