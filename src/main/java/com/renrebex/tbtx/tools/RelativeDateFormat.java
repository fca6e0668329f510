/*
 * Turns a server timestamp into a short text for lists. formatTime measures how long ago the time
 * was and names the largest unit it has reached. formatFiveTime keeps only the month and day. Both
 * read their input through DataFormatUtils.parse, each with its own pattern.
 */
package com.renrebex.tbtx.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A "yyyy-MM-dd HH:mm:ss" time told relative to now, as lists show it.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * Months count as 30 days and years as 365, so the texts are rounded down: 45 days gives
     * "1个月前".
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    public static String formatTime(String createdAt) {
        // A time in the future gives a negative delta, which is below ONE_MINUTE and so also reads
        // "刚刚".
        long delta = new Date().getTime() - DataFormatUtils.parse(createdAt, "yyyy-MM-dd HH:mm:ss").getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            // Integer division truncates: a delta of 150000 ms gives 2, so the text is "2分钟前".
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }

    /**
     * The "MM-dd" day of the time.
     */
    public static String formatFiveTime(String createdAt) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(DataFormatUtils.parse(createdAt, "yyyy-MM-dd"));
    }
}
