/*
 * Shows one child's attendance on two tabs, today and monthly totals, as fragments placed in a
 * single frame. Checking a radio button calls onCheckedChanged. It hides any fragment already
 * made, creates the chosen one on first use under a tag, shows it and commits. The tags let
 * onCreate find fragments that survived a recreation. The title names the current user's child for
 * roles 0 and 1; for other roles it uses the name that AttendanceClassDayActivity stored when a
 * row was tapped.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.fragment.AttendanceMonthFragment;
import com.renrebex.tbtx.fragment.AttendanceTodayFragment;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;

/**
 * 考勤
 */
public class AttendanceActivity extends BaseFragmentAcitvity implements RadioGroup.OnCheckedChangeListener{

    @Bind(R.id.rb_attendance_today)
    RadioButton rbAttendanceToday;
    @Bind(R.id.rb_attendance_month)
    RadioButton rbAttendanceMonth;
    @Bind(R.id.rg_attendance)
    RadioGroup rgAttendance;
    @Bind(R.id.fl_attendance_container)
    FrameLayout flAttendanceContainer;
    @Bind(R.id.ly_container)
    LinearLayout lyContainer;

    /**
     * Set in onCreate before initView, because the first check of a radio button already opens a
     * transaction.
     */
    private FragmentManager mFragmentManager;

    private AttendanceTodayFragment mAttendanceTodayFragment;//今天考勤
    private AttendanceMonthFragment mAttendanceMonthFragment;//考勤统计


    /**
     * The fragment manager is fetched before initView, because checking the first radio button
     * there triggers onCheckedChanged, which uses it. After a recreation it already holds the
     * fragments, which are taken up again instead of adding new ones over them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance);
        mFragmentManager = getSupportFragmentManager();
        // These tags must match the ones given to add in onCheckedChanged, or a recreated activity
        // would add a second copy of each fragment.
        mAttendanceTodayFragment = (AttendanceTodayFragment) mFragmentManager.findFragmentByTag("today");
        mAttendanceMonthFragment = (AttendanceMonthFragment) mFragmentManager.findFragmentByTag("month");

        super.initBaseView();
        // initView uses the bound radio group and button, so binding has to come first.
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        // The listener is attached before the button is checked, so this check fires
        // onCheckedChanged and the today fragment is shown at start.
        rgAttendance.setOnCheckedChangeListener(this);
        rbAttendanceToday.setChecked(true);

        // Roles 0 and 1 see their own child's name; any other role sees the static name of the
        // child picked in the class list.
        int role = User.getCurrentUser().getMobileRole();
        if(role == 0 || role == 1){
            mTvTitle.setText(User.getCurrentUser().getBabyName() + "的考勤");
        }
        else{
            mTvTitle.setText(AttendanceClassDayActivity.mBabyName + "的考勤");
        }

    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
        // Everything is hidden first, so after show only the chosen tab's fragment is visible.
        hideFragments(fragmentTran);

        switch (checkedId) {
            case R.id.rb_attendance_today:
                // Each fragment is created and added once; later switches only hide and show it.
                if (mAttendanceTodayFragment == null) {
                    mAttendanceTodayFragment = new AttendanceTodayFragment();
                    fragmentTran.add(R.id.fl_attendance_container, mAttendanceTodayFragment, "today");
                }

                fragmentTran.show(mAttendanceTodayFragment);
                break;
            case R.id.rb_attendance_month:
                if (mAttendanceMonthFragment == null) {
                    mAttendanceMonthFragment = new AttendanceMonthFragment();
                    fragmentTran.add(R.id.fl_attendance_container,mAttendanceMonthFragment, "month");
                }

                fragmentTran.show(mAttendanceMonthFragment);
                break;
        }

        // Allowing state loss keeps the commit from failing after the state is saved, but such a
        // late tab change may not survive a recreation.
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        // A fragment not yet created is skipped, since there is nothing to hide.
        if (mAttendanceTodayFragment != null) {
            transaction.hide(mAttendanceTodayFragment);
        }

        if (mAttendanceMonthFragment != null) {
            transaction.hide(mAttendanceMonthFragment);
        }
    }
}
