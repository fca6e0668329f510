/*
 * Checks the class timetable screen: a web view loading one day's timetable for a class, a date
 * label, previous and next day buttons, and a date picker. Its static helpers tap, pick, page and
 * shownDay are reused by RecipesWebActivityTest. A parent gets their child's class, while a
 * director first picks a class from a list. Day steps are also checked across the end of a month
 * and of a year.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.DataFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScheduleWebActivityTest extends AppTestCase {

    /** Taps the view, then lets ButterKnife take taps again. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the day (month from 1) in the screen's date picker. */
    static void pick(Activity activity, int year, int month, int day) {
        tap(activity, R.id.llyt_schedule_current_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months start at 0, so March is passed as 2.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the dialog hands the click on through the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String page(Activity activity) {
        // Reads the last URL the web view loaded from its shadow.
        return shadowOf((WebView) activity.findViewById(R.id.wb_schedule)).getLastLoadedUrl();
    }

    static String shownDay(Activity activity) {
        return text(activity, R.id.tv_schedule_date);
    }

    private String timetable(String day, String classId) {
        // Timetable address for a day and a class id, in the form the screen is expected to load.
        return BaseOperation.WEB_URL + "/curriculum/day?date=" + day + "&kclassId=" + classId;
    }

    @Test
    public void theClassTimetableOfTodayTheDayAfterTheDayBeforeAndAPickedDay() {
        loginAs("13800000001");
        ScheduleWebActivity activity = Robolectric.buildActivity(ScheduleWebActivity.class).setup().get();
        String today = DataFormatUtils.getCurrentDate();
        assertEquals("课程表", text(activity, R.id.tv_title));
        assertEquals(timetable(today, "1"), page(activity));
        // The label is the date, a space, and its weekday name.
        assertEquals(today + " " + DataFormatUtils.getWeek(today), shownDay(activity));

        tap(activity, R.id.llyt_schedule_tomorrow);
        assertEquals(timetable(DataFormatUtils.getSpecifiedDayAfter(today), "1"), page(activity));
        tap(activity, R.id.llyt_schedule_yesterday);
        // After one step forward, two steps back reach the day before today.
        tap(activity, R.id.llyt_schedule_yesterday);
        assertEquals(timetable(DataFormatUtils.getSpecifiedDayBefore(today), "1"), page(activity));

        pick(activity, 2016, 3, 7);
        assertEquals(timetable("2016-03-07", "1"), page(activity));
        assertEquals("2016-03-07 星期一", shownDay(activity));
    }

    @Test
    public void aDirectorPicksTheClassFirst() throws Exception {
        loginAs("13800000003");
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class).setup().get();
        final ListView list = (ListView) classes.findViewById(R.id.list);
        // Two classes are listed; position 1 is 中一班, whose timetable uses class id 2.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("中一班", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_kingergarten_item_name)).getText().toString());

        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(classes).getNextStartedActivity();
        ScheduleWebActivity activity = Robolectric.buildActivity(ScheduleWebActivity.class, intent).setup().get();
        assertEquals(timetable(DataFormatUtils.getCurrentDate(), "2"), page(activity));
    }

    @Test
    public void theDaysStepAcrossTheEndOfAMonthAndOfAYear() {
        loginAs("13800000001");
        ScheduleWebActivity activity = Robolectric.buildActivity(ScheduleWebActivity.class).setup().get();
        // 2016 is a leap year, so Feb 28 steps to the 29th (a Monday) and then to Mar 1.
        pick(activity, 2016, 2, 28);
        tap(activity, R.id.llyt_schedule_tomorrow);
        assertEquals("2016-02-29 星期一", shownDay(activity));
        tap(activity, R.id.llyt_schedule_tomorrow);
        assertEquals(timetable("2016-03-01", "1"), page(activity));
        tap(activity, R.id.llyt_schedule_yesterday);
        assertEquals("2016-02-29 星期一", shownDay(activity));

        // Stepping back from Jan 1 crosses into 2015; stepping forward again gives Friday, Jan 1.
        pick(activity, 2016, 1, 1);
        tap(activity, R.id.llyt_schedule_yesterday);
        assertEquals(timetable("2015-12-31", "1"), page(activity));
        tap(activity, R.id.llyt_schedule_tomorrow);
        assertEquals("2016-01-01 星期五", shownDay(activity));
    }
}
