/*
 * Exercises the attendance screens for a parent, a class teacher and a director against the test
 * server's users, swipes and remarks. Tests build screens with open and poll with waitFor, because
 * the data arrive after setup. Each click is followed to the next screen by taking the intent
 * Robolectric recorded, through next, and building it into a new activity. Some tests first edit
 * server tables or routes. A day screen opened directly, not from the class list, needs
 * AttendanceClassDayActivity's static child fields set first.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.DataFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AttendanceTest extends AppTestCase {

    /**
     * Reads a TextView inside a row view. It overloads the inherited text(activity, id) by
     * parameter type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row's view as the list draws it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the test sees exactly what
        // getView binds for that position, with no layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so the controller holds a
        // shown screen. A null intent leaves the activity with a default one.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private Intent next(Activity activity, Class<?> screen) {
        // Takes the next recorded start and fails the test if it targets another screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the grid's cell of the date. */
    private static void clickDay(GridView grid, String date) {
        // The month grid has padding cells before the 1st, so a date's position depends on the
        // weekday the month starts on. Every cell is scanned and each one whose date matches is
        // clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (date.equals(((Attendance) grid.getAdapter().getItem(i)).getDate())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    private static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Writes the remark on the screen that the intent opens and waits until it is sent. */
    private void writeRemark(Intent intent, String remark) throws Exception {
        // The screen finishes once the remark is accepted, so isFinishing marks that the server
        // has taken it.
        final AttendanceAddCommentActivity add = open(AttendanceAddCommentActivity.class, intent).get();
        ((EditText) add.findViewById(R.id.et_attendance_comment)).setText(remark);
        add.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> add.isFinishing());
    }

    @Test
    public void aParentWithACardSeesTodayTheMonthAndADay() throws Exception {
        loginAs("13800000001");
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        final AttendanceActivity activity = controller.get();
        assertEquals("小明的考勤", text(activity, R.id.tv_title));
        // Today's times load after setup, so the test waits for the arrival time before checking
        // the leaving time.
        waitFor(() -> "08:05".equals(text(activity, R.id.tv_attendance_today_dxsj)));
        assertEquals("16:30", text(activity, R.id.tv_attendance_today_lxsj));

        activity.findViewById(R.id.rb_attendance_month).performClick();
        waitFor(() -> text(activity, R.id.tv_attendance_month_attendance_day).length() > 0);
        // 小明 swiped today and the three days before it
        int present = Math.min(4, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Early in a month fewer than four of those days fall in it. On the 2nd only the 1st and
        // 2nd count, so min(4, 2) gives 2.
        assertEquals(present + " 天", text(activity, R.id.tv_attendance_month_attendance_day));
        assertTrue(text(activity, R.id.tv_attendance_month_absence_day).endsWith(" 天"));

        // Today's cell must start AttendanceDayActivity, which loads the same times.
        clickDay((GridView) activity.findViewById(R.id.gv_attendance_month), DataFormatUtils.getCurrentDate());
        final AttendanceDayActivity day = open(AttendanceDayActivity.class, next(activity, AttendanceDayActivity.class)).get();
        waitFor(() -> "08:05".equals(text(day, R.id.tv_attendance_today_dxsj)));
        assertEquals("16:30", text(day, R.id.tv_attendance_today_lxsj));
        controller.destroy();
    }

    @Test
    public void afterTurningTheScreenTodayShowsOnce() throws Exception {
        loginAs("13800000001");
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        waitFor(() -> "08:05".equals(text(controller.get(), R.id.tv_attendance_today_dxsj)));
        // recreate destroys and rebuilds the activity as a rotation does. The container must then
        // hold one view, not the old one plus a new one.
        controller.recreate();
        ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.fl_attendance_container);
        assertEquals(1, container.getChildCount());
        controller.destroy();
    }

    @Test
    public void theMonthCountsSwipedDaysAndSchoolDaysUpToTodayWithoutOne() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_MONTH);
        day.set(Calendar.DAY_OF_MONTH, 1);
        String first = format.format(day.getTime());
        // DAY_OF_WEEK is 1 for Sunday, so padding is the number of blank cells before the 1st in a
        // Sunday-first grid. A month starting on a Wednesday (4) gives 3.
        int padding = day.get(Calendar.DAY_OF_WEEK) - 1;
        int absent = 0;
        // The only swipe this month is on the 1st, so each weekday from the 2nd through today
        // counts as absent. With the 1st a Monday and today Friday the 5th, days 2 to 5 give 4.
        for (int i = 2; i <= today; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            absent += weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? 0 : 1;
        }
        // A lenient Calendar rolls day 0 back to the last day of the previous month, which gives a
        // swipe outside this month.
        day.set(Calendar.DAY_OF_MONTH, 0);
        String lastMonth = format.format(day.getTime());
        // Clearing the table leaves only these two swipes, so exactly one present day is expected.
        server.table("swipes").clear();
        for (String date : new String[]{first, lastMonth}) {
            JsonObject swipe = new JsonObject();
            swipe.addProperty("cardNumber", "A0001");
            swipe.addProperty("date", date);
            swipe.addProperty("dxsj", "08:00:00");
            server.table("swipes").add(swipe);
        }

        loginAs("13800000001");
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        final AttendanceActivity activity = controller.get();
        activity.findViewById(R.id.rb_attendance_month).performClick();
        waitFor(() -> text(activity, R.id.tv_attendance_month_attendance_day).length() > 0);
        assertEquals("1 天", text(activity, R.id.tv_attendance_month_attendance_day));
        assertEquals(absent + " 天", text(activity, R.id.tv_attendance_month_absence_day));
        GridView grid = (GridView) activity.findViewById(R.id.gv_attendance_month);
        Calendar end = Calendar.getInstance();
        // The grid holds the padding cells plus one cell for each day of the current month.
        assertEquals(padding + end.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
        Attendance firstDay = (Attendance) grid.getAdapter().getItem(padding);
        assertEquals(first, firstDay.getDate());
        assertEquals("1", firstDay.getStatus());
        controller.destroy();
    }

    @Test
    public void aMonthWithNoRecordsYetIsNoNetworkError() throws Exception {
        // Swaps the month route for an answer with zero counts and an empty items array, as for a
        // month with no records.
        server.route("/kaoqin/month", request -> {
            JsonObject month = new JsonObject();
            month.addProperty("attendence", "0");
            month.addProperty("nonattendence", "0");
            month.add("items", new JsonArray());
            return ApiServer.object(month);
        });
        loginAs("13800000001");
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        controller.get().findViewById(R.id.rb_attendance_month).performClick();
        // Idling lets the click show its waiting dialog. The dialog is kept so the test can wait
        // until it closes, which marks the answer as handled.
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog waiting = ShadowDialog.getLatestDialog();
        waitFor(() -> !waiting.isShowing());
        assertNotEquals("网络异常,请稍后再试!", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void aMonthAnsweredWhileItsViewIsGoneShowsWhenItComesBack() throws Exception {
        loginAs("13800000001");
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        final AttendanceActivity activity = controller.get();
        waitFor(() -> "08:05".equals(text(activity, R.id.tv_attendance_today_dxsj)));
        final TextView days;
        Fragment month;
        // Everything up to the detach happens while this thread holds the server object's monitor.
        // Any server code that locks the same object waits until the fragment is away.
        synchronized (server) {
            activity.findViewById(R.id.rb_attendance_month).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            month = activity.getSupportFragmentManager().findFragmentById(R.id.fl_attendance_container);
            // The TextView is taken from the fragment's own view, so it can be watched while the
            // fragment is no longer reachable through the activity.
            days = (TextView) month.getView().findViewById(R.id.tv_attendance_month_attendance_day);
            // Passing false takes the fragment away and true, after the answer, brings it back.
            // The day count is then read through the activity.
            MyBuyListActivityTest.attach(activity, month, false);
        }
        waitFor(() -> days.getText().length() > 0);
        MyBuyListActivityTest.attach(activity, month, true);
        assertTrue(text(activity, R.id.tv_attendance_month_attendance_day).endsWith(" 天"));
        controller.destroy();
    }

    @Test
    public void aTeacherWritesARemarkOnAChildsDayAndTheDayShowsIt() throws Exception {
        loginAs("13800000002");
        // The day screen is opened here without the class list, so the child is set through these
        // static fields before it is built.
        AttendanceClassDayActivity.mUserId = "1";
        AttendanceClassDayActivity.mBabyName = "小明";
        String date = DataFormatUtils.getSpecifiedDayBefore(DataFormatUtils.getCurrentDate());
        Intent intent = new Intent().putExtra("date", date);
        ActivityController<AttendanceDayActivity> controller = open(AttendanceDayActivity.class, intent);
        final AttendanceDayActivity day = controller.get();
        assertEquals("小明的考勤", text(day, R.id.tv_title));
        waitFor(() -> "08:10".equals(text(day, R.id.tv_attendance_today_dxsj)));

        // The add-remark row starts the remark screen with the date and the child's kuserId as
        // extras.
        day.findViewById(R.id.llyt_attendance_add_remark).performClick();
        Intent remark = next(day, AttendanceAddCommentActivity.class);
        assertEquals(date, remark.getStringExtra("date"));
        assertEquals("1", remark.getStringExtra("kuserId"));
        AttendanceAddCommentActivity add = open(AttendanceAddCommentActivity.class, remark).get();
        // An empty remark must only toast: the screen stays open and no remark row is stored.
        add.findViewById(R.id.tv_desc).performClick();
        assertEquals("请输入备注内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(server.table("remarks").isEmpty());

        writeRemark(remark, "午睡很好");
        assertEquals("备注成功", ShadowToast.getTextOfLatestToast());
        // After saving, the day screen shows the remark and the teacher as its author.
        waitFor(() -> "午睡很好".equals(text(day, R.id.tv_attendance_comment)));
        assertEquals("李老师", text(day, R.id.tv_attendance_commentUser));
        controller.destroy();
    }

    @Test
    public void aParentRemarksOnTodayAndADirectorMayOnlyReadIt() throws Exception {
        loginAs("13800000001");
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        final AttendanceActivity activity = controller.get();
        waitFor(() -> "08:05".equals(text(activity, R.id.tv_attendance_today_dxsj)));
        activity.findViewById(R.id.llyt_attendance_add_remark).performClick();
        writeRemark(next(activity, AttendanceAddCommentActivity.class), "今天咳嗽");
        waitFor(() -> "今天咳嗽".equals(text(activity, R.id.tv_attendance_comment)));
        assertEquals("小明爸爸", text(activity, R.id.tv_attendance_commentUser));
        controller.destroy();

        // Idling runs the first session's pending main-thread work before the director logs in.
        shadowOf(Looper.getMainLooper()).idle();
        loginAs("13800000003");
        AttendanceClassDayActivity.mUserId = "1";
        Intent intent = new Intent().putExtra("date", DataFormatUtils.getCurrentDate());
        ActivityController<AttendanceDayActivity> dayController = open(AttendanceDayActivity.class, intent);
        final AttendanceDayActivity day = dayController.get();
        waitFor(() -> "今天咳嗽".equals(text(day, R.id.tv_attendance_comment)));
        // For the director the add-remark row starts nothing.
        day.findViewById(R.id.llyt_attendance_add_remark).performClick();
        assertNull(shadowOf(day).getNextStartedActivity());
        dayController.destroy();
    }

    @Test
    public void aClassTeacherSeesTheClassDayAndOpensAChild() throws Exception {
        loginAs("13800000002");
        final AttendanceClassDayActivity activity = open(AttendanceClassDayActivity.class, null).get();
        assertEquals("大一班", text(activity, R.id.tv_title));
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // 小明 and 小丽 swiped today, 小刚 did not
        assertEquals("2人", text(activity, R.id.tv_class_attendance_num));
        assertEquals("1人", text(activity, R.id.tv_class_absence_num));
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            ImageView att = (ImageView) row.findViewById(R.id.iv_class_day_item_att);
            // The icon is chosen by the row's name, not its position, so the check holds whatever
            // order the rows come in.
            int icon = "小刚".equals(text(row, R.id.tv_class_day_item_name)) ? R.mipmap.frown_3x : R.mipmap.smile_3x;
            assertEquals(icon, shadowOf(att.getDrawable()).getCreatedFromResId());
        }

        assertEquals("小明", text(row(list, 0), R.id.tv_class_day_item_name));
        clickRow(list, 0);
        // A child's row opens AttendanceActivity for that child, titled with the child's name.
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, next(activity, AttendanceActivity.class));
        final AttendanceActivity child = controller.get();
        assertEquals("小明的考勤", text(child, R.id.tv_title));
        waitFor(() -> "08:05".equals(text(child, R.id.tv_attendance_today_dxsj)));
        controller.destroy();
    }

    @Test
    public void aDirectorSeesEachClassAndTheSumsAndOpensAClass() throws Exception {
        loginAs("13800000003");
        final AttendanceKindergartenActivity activity = open(AttendanceKindergartenActivity.class, null).get();
        assertEquals("阳光幼儿园", text(activity, R.id.tv_title));
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The totals add up the rows, each written absent/present: present 2 + 1 = 3 and absent 1
        // + 1 = 2.
        assertEquals("3人", text(activity, R.id.tv_class_attendance_num));
        assertEquals("2人", text(activity, R.id.tv_class_absence_num));
        // absent/present: 大一班 has 小刚 absent, 中一班 小红, who has no card yet
        assertEquals("大一班", text(row(list, 0), R.id.tv_kingergarten_item_name));
        assertEquals("1/2", text(row(list, 0), R.id.tv_kingergarten_item_num));
        assertEquals("中一班", text(row(list, 1), R.id.tv_kingergarten_item_name));
        assertEquals("1/1", text(row(list, 1), R.id.tv_kingergarten_item_num));

        // Opening 中一班 must list its 2 children, 1 of them present.
        clickRow(list, 1);
        final AttendanceClassDayActivity kclass = open(AttendanceClassDayActivity.class,
                next(activity, AttendanceClassDayActivity.class)).get();
        assertEquals("中一班", text(kclass, R.id.tv_title));
        final ListView children = (ListView) kclass.findViewById(R.id.list);
        waitFor(() -> children.getAdapter().getCount() == 2);
        assertEquals("1人", text(kclass, R.id.tv_class_attendance_num));
    }

    @Test
    public void aParentWithoutACardBindsOneAndReachesAttendance() throws Exception {
        loginAs("13800000005");
        final BindCardActivity bind = open(BindCardActivity.class, null).get();
        EditText number = (EditText) bind.findViewById(R.id.et_bind_card);
        // An empty card number is refused with a toast.
        bind.findViewById(R.id.btn_bind_card).performClick();
        assertEquals("请输入考勤卡号", ShadowToast.getTextOfLatestToast());

        // Idling releases the previous click before the next tap, which would otherwise be
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
        number.setText("A0001");
        bind.findViewById(R.id.btn_bind_card).performClick();
        // A card bound to another user is refused, and user 5's record gets no card number.
        waitFor(() -> "该卡已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApiServer.text(server.get("users", "5"), "cardNumber"));

        shadowOf(Looper.getMainLooper()).idle();
        number.setText("A0005");
        bind.findViewById(R.id.btn_bind_card).performClick();
        // A free card succeeds: the screen closes, and both the server record and the cached
        // current user carry A0005.
        waitFor(() -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("A0005", ApiServer.text(server.get("users", "5"), "cardNumber"));
        assertEquals("A0005", User.getCurrentUser().getCardNumber());

        // With the card bound, attendance opens for 小红 and shows her 08:12 arrival.
        ActivityController<AttendanceActivity> controller = open(AttendanceActivity.class, null);
        final AttendanceActivity activity = controller.get();
        assertEquals("小红的考勤", text(activity, R.id.tv_title));
        waitFor(() -> "08:12".equals(text(activity, R.id.tv_attendance_today_dxsj)));
        controller.destroy();
    }

    @Test
    public void aSecondAccountOpensItsChildsTodayFromTheHomeTile() throws Exception {
        // A second parent account logs in through the login screen and reaches 小明's attendance,
        // arriving at 08:05, from the home tile.
        logInOnScreen("13800000006");
        MainActivity main = open(MainActivity.class, null).get();
        main.findViewById(R.id.ib_attendance).performClick();
        final AttendanceActivity activity = open(AttendanceActivity.class, next(main, AttendanceActivity.class)).get();
        waitFor(() -> "08:05".equals(text(activity, R.id.tv_attendance_today_dxsj)));
    }
}
