/*
 * Each method makes its own SimpleDateFormat with the Chinese locale, so no format object is
 * shared between calls. parse is the one reading step and turns a bad string into an
 * IllegalArgumentException; the day arithmetic works on a Calendar set from the parsed day.
 */
package com.renrebex.tbtx.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens and the server write them: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DataFormatUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DETAIL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    public static String getCurrentDetailDate() {
        return new SimpleDateFormat(DETAIL, Locale.CHINA).format(new Date());
    }

    public static String getDate() {
        return getCurrentDetailDate();
    }

    /**
     * "星期X" of a "yyyy-MM-dd" day.
     */
    public static String getWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date, DAY));
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getSpecifiedDayBefore(String date) {
        return addDays(date, -1);
    }

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1);
    }

    /**
     * Whole days from earlier to later; both are read by their "yyyy-MM-dd" part.
     */
    public static long getQuot(String later, String earlier) {
        // substring(0, 10) keeps only the day, so the time is ignored; either string being shorter
        // than ten characters throws.
        long millis = parse(later.substring(0, 10), DAY).getTime() - parse(earlier.substring(0, 10), DAY).getTime();
        // Rounding instead of truncating absorbs a day of 23 or 25 hours at a daylight-saving
        // change: 23 hours is 0.958 days, which rounds to 1.
        return Math.round(millis / (24 * 60 * 60 * 1000.0));
    }

    private static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date, DAY));
        // Calendar.add rolls over month and year ends, so one day after a month's last day is the
        // next month's first.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // The unchecked exception carries the unreadable text as its message, so callers need
            // no try block.
            throw new IllegalArgumentException(date, e);
        }
    }
}
