/*
 * Shows today's attendance for one user, two times plus a comment and its writer, with a control
 * for adding a remark. The first onCreateView inflates the layout, registers for events, opens the
 * waiting dialog, chooses mKuserId and starts the request; didSucceed then closes the dialog and
 * fills the views. mKuserId is shared by the request and the add-remark screen. An ADDREMARK
 * string event sends the same request again.
 */
package com.renrebex.tbtx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AttendanceAddCommentActivity;
import com.renrebex.tbtx.activitys.AttendanceClassDayActivity;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetAttendanceTodayOperation;
import com.renrebex.tbtx.tools.DataFormatUtils;

import de.greenrobot.event.EventBus;

public class AttendanceTodayFragment extends BaseFragment{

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
    private String mKuserId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused across view recreation, so registration,
        // the dialog and the first load happen only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.attendance_today, container, false);
            // Registered once together with the cached view and unregistered only in onDestroy, so
            // events still arrive while the view is detached.
            EventBus.getDefault().register(this);
            ButterKnife.bind(this, mRootView);
            waittingDialog();
            initView();
            getData();
        }
        // A View can have only one parent, so the reused root leaves its old container before it
        // is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }
    private void initView() {
        String date = DataFormatUtils.getCurrentDate();
        // The date is cut after its first dash: for a year-month-day value only month-day stays,
        // and with no dash indexOf gives -1 so the whole string is kept.
        int dashIndex = date.indexOf("-");
        tvAttendanceTodayDate.setText(date.substring(dashIndex + 1, date.length()) + " "
                + DataFormatUtils.getWeek(DataFormatUtils.getCurrentDate()));
        int role = User.getCurrentUser().getMobileRole();
        // roles 0 and 1 view their own attendance; others view the user chosen in the class view
        if (role == 0 ||
                role == 1) {
            mKuserId = User.getCurrentUser().getId();
        } else {
            mKuserId = AttendanceClassDayActivity.mUserId;
        }
    }
    private void getData() {
        GetAttendanceTodayOperation getAttendanceTodayOperation = new GetAttendanceTodayOperation
                (mKuserId, DataFormatUtils.getCurrentDate());
        // Results reach this fragment through didSucceed, which also closes the waiting dialog.
        getAttendanceTodayOperation.startPostRequest(this);
    }

    @OnClick(R.id.llyt_attendance_add_remark)
    public void addRemark() {
        // Roles 0, 1, 2, 4 and 7 open the comment screen with today's date and mKuserId; for any
        // other role the click does nothing.
        int role = User.getCurrentUser().getMobileRole();
        if (role == 0 ||
                role == 1 ||
                role == 4 ||
                role == 2 ||
                role == 7) {
            Intent intent = new Intent(getActivity(), AttendanceAddCommentActivity.class);
            intent.putExtra("date", DataFormatUtils.getCurrentDate());
            intent.putExtra("kuserId", mKuserId);
            startActivity(intent);
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Exact class comparison, so only a GetAttendanceTodayOperation itself is handled, not a
        // subclass; a null mAttendance leaves the views as they are.
        if (operation.getClass().equals(GetAttendanceTodayOperation.class)) {
            GetAttendanceTodayOperation getAttendanceTodayOperation = (GetAttendanceTodayOperation)
                    operation;
            if (getAttendanceTodayOperation.mAttendance != null) {
                setData(getAttendanceTodayOperation.mAttendance);
            }
        }
    }

    private void setData(Attendance attendance) {
        // Each view is set only when its value is non-null, so a missing value keeps the text
        // already shown. The times keep their first five characters, so "08:30:00" would show as
        // "08:30"; a shorter string makes substring throw.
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
        if (attendance.getCommentUser()!=null) {
            int role = attendance.getCommentUser().getMobileRole();
            String name = "";
            // The writer label is the baby name followed by the relation text for parent roles, or
            // a fixed role text otherwise, with the last text used for any role not matched above.
            if (User.isPartentRole(role)) {
                name = User.relation(attendance.getCommentUser().getRelation());
            } else if (User.isTeacherRole(role)) {
                name = "老师";
            } else if (User.isKindergartenLeaderRole(role)) {
                name = "园长";
            } else {
                name = "行政老师";
            }
            tvAttendanceCommentUser.setText(attendance.getCommentUser().getBabyName() + name);
        }
    }

    public void onEventMainThread(String operType) {
        // Only the add-remark event reloads; it calls getData without reopening the waiting
        // dialog.
        if (operType.equals(OperationType.ADDREMARK.getValue())) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
