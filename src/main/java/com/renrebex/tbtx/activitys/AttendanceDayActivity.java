/*
 * Shows one child's attendance record for a single day: two times, a remark and who wrote it.
 * onCreate reads the day from the intent and fills the title and date, then posts
 * GetAttendanceTodayOperation; didSucceed receives the result, and setData writes it to the views.
 * initView picks the child id, keeps it in mKuserId, and it is reused for the request and for the
 * add-remark screen. The activity stays registered with EventBus from onCreate to onDestroy, so a
 * posted ADDREMARK value reloads the same day.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetAttendanceTodayOperation;
import com.renrebex.tbtx.tools.DataFormatUtils;

import de.greenrobot.event.EventBus;

/**
 * 考勤详情
 */


public class AttendanceDayActivity extends BaseActivity {

    @Bind(R.id.tv_attendance_today_date)
    TextView tvAttendanceTodayDate;
    @Bind(R.id.tv_attendance_today_dxsj)
    TextView tvAttendanceTodayDxsj;
    @Bind(R.id.tv_attendance_today_lxsj)
    TextView tvAttendanceTodayLxsj;
    @Bind(R.id.llyt_attendance_add_remark)
    LinearLayout llytAttendanceAddRemark;
    @Bind(R.id.tv_attendance_commentUser)
    TextView tvAttendanceCommentUser;
    @Bind(R.id.tv_attendance_comment)
    TextView tvAttendanceComment;
    /**
     * Day to show, taken from the intent extra "date"; initView and every request read it.
     */
    private String mDate = "";
    /**
     * Id of the child whose attendance is shown. It is set in initView before the first request
     * and passed on to the add-remark screen.
     */
    private String mKuserId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_one_day);
        super.initBaseView();
        // This registration pairs with unregister in onDestroy; until then onEventMainThread
        // receives posted strings.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            mDate = getIntent().getStringExtra("date");
        }
        // initView must run before getData because it sets mKuserId, which the request uses.
        initView();
        waittingDialog();
        getData(mDate);
    }

    private void initView() {
        // Drops the text up to and including the first dash, then appends the weekday. For
        // "aaaa-bb-cc" the dash is at index 4, so "bb-cc" is shown; with no dash, indexOf gives -1
        // and the whole string is kept.
        int dashIndex = mDate.indexOf("-");
        tvAttendanceTodayDate.setText(mDate.substring(dashIndex + 1, mDate.length()) + " " + DataFormatUtils.getWeek(mDate));

        int role = User.getCurrentUser().getMobileRole();
        // Roles 0 and 1 view the current user's own record. Any other role reads the child id and
        // name from static fields of AttendanceClassDayActivity, which must already hold the
        // chosen child.
        if (role == 0 || role == 1) {
            mTvTitle.setText(User.getCurrentUser().getBabyName() + "的考勤");
            mKuserId = User.getCurrentUser().getId();
        } else {
            mKuserId = AttendanceClassDayActivity.mUserId;
            mTvTitle.setText(AttendanceClassDayActivity.mBabyName + "的考勤");
        }
    }

    private void getData(String date) {
        GetAttendanceTodayOperation getAttendanceTodayOperation = new GetAttendanceTodayOperation(mKuserId, date);
        getAttendanceTodayOperation.startPostRequest(this);
    }

    @OnClick(R.id.llyt_attendance_add_remark)
    public void addRemark() {
        int role = User.getCurrentUser().getMobileRole();
        // Only roles 0, 1, 2, 4 and 7 open the comment screen; for any other role the tap does
        // nothing.
        if (role == 0 || role == 1
                || role == 4 || role == 2 ||
                role == 7) {
            Intent intent = new Intent(this, AttendanceAddCommentActivity.class);
            intent.putExtra("date", mDate);
            intent.putExtra("kuserId", mKuserId);
            startActivity(intent);
        }

    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // The class comparison is exact, so only a GetAttendanceTodayOperation result is applied.
        // A null record leaves the views as they were.
        if (operation.getClass().equals(GetAttendanceTodayOperation.class)) {
            GetAttendanceTodayOperation getAttendanceTodayOperation = (GetAttendanceTodayOperation) operation;
            if (getAttendanceTodayOperation.mAttendance != null) {
                setData(getAttendanceTodayOperation.mAttendance);
            }
        }
    }

    private void setData(Attendance attendance) {
        // Each time keeps its first five characters, so a value such as "08:30:00" shows as
        // "08:30"; substring needs at least five characters. A null field leaves that view's
        // previous text.
        if (attendance.getDxsj() != null) {
            String dxsjTime = attendance.getDxsj();
            tvAttendanceTodayDxsj.setText(dxsjTime.substring(0, 5));
        }
        if (attendance.getLxsj() != null) {
            String lxsjTime = attendance.getLxsj();
            tvAttendanceTodayLxsj.setText(lxsjTime.substring(0, 5));
        }
        if (attendance.getComment() != null) {
            tvAttendanceComment.setText(attendance.getComment());
        }
        if (attendance.getCommentUser() != null) {
            String role = "";
            int mobileRole = attendance.getCommentUser().getMobileRole();
            // The commenter's label is their baby name followed by a role word: the relation for
            // parent roles, otherwise the teacher or leader label. The administrative-teacher
            // label is the fallback for any role not matched.
            if (User.isPartentRole(mobileRole)) {
                role = User.relation(attendance.getCommentUser().getRelation());
            } else if (User.isTeacherRole(mobileRole)) {
                role = "老师";
            } else if (User.isKindergartenLeaderRole(mobileRole)) {
                role = "园长";
            } else {
                role = "行政老师";
            }
            tvAttendanceCommentUser.setText(attendance.getCommentUser().getBabyName() + role);
        }
    }

    /**
     * EventBus calls this on the main thread for every posted String. Only the ADDREMARK value
     * reloads the day, so a newly added remark appears.
     */
    public void onEventMainThread(String value) {
        if (value.equals(OperationType.ADDREMARK.getValue())) {
            getData(mDate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
