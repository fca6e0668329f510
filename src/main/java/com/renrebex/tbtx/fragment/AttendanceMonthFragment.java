/*
 * Shows one month of attendance as a grid of day cells. The first onCreateView caches the root
 * view, shows a waiting dialog, builds the adapter over mAttendanceList and sends a
 * GetAttendanceMonthOperation. didSucceed closes the dialog, fills the two day counts and the
 * month label, then appends the records. It pads the front with blank-date records so the first
 * day falls after as many empty cells as its weekday needs. Tapping a dated cell opens
 * AttendanceDayActivity with that date.
 */
package com.renrebex.tbtx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AttendanceClassDayActivity;
import com.renrebex.tbtx.activitys.AttendanceDayActivity;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetAttendanceMonthOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤 - 月
 */
public class AttendanceMonthFragment extends BaseFragment {
    @Bind(R.id.tv_attendance_month_date)
    TextView tvAttendanceMonthDate;
    @Bind(R.id.gv_attendance_month)
    GridView mGridView;
    @Bind(R.id.tv_attendance_month_attendance_day)
    TextView tvAttendanceMonthAttendanceDay;
    @Bind(R.id.tv_attendance_month_absence_day)
    TextView tvAttendanceMonthAbsenceDay;
    private BaseAdapter mBaseAdapter;
    /**
     * Adapter data: blank-date padding records first, then the month's records, all in this one
     * list instance.
     */
    private List<Attendance> mAttendanceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.attendance_month, container, false);
            ButterKnife.bind(this, mRootView);
            // The dialog stays up until didSucceed stops it.
            waittingDialog();
            initView();
            getData();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Bound again on every call because onDestroyView unbinds the fields while the cached root
        // view is kept.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mAttendanceList = new ArrayList<>();
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mBaseAdapter = new CommonAdapter<Attendance>(getActivity(), mAttendanceList, R.layout.attendance_month_day_item) {
            @Override
            public void convert(ViewHolder helper, Attendance item) {
                TextView tvDay = (TextView) helper.getView(R.id.tv_attendance_month_item_name);
                String date = item.getDate();
                // A blank date marks a padding cell, which keeps the layout's default text and
                // background.
                if (!date.equals("")) {
                    int num = date.lastIndexOf("-");
                    // The number after the last "-" is parsed as the day, so "yyyy-MM-07" shows
                    // "7" without the leading zero.
                    int day = Integer.parseInt(date.substring(num + 1, date.length()));
                    tvDay.setText("" + day);
                    String status = item.getStatus();
                    // Status "1" gets a green circle and "-1" an orange one, both with white text;
                    // any other status only gets grey text.
                    if (status.equals("1")) {
                        tvDay.setBackground(getResources().getDrawable(R.drawable.green_circle));
                        tvDay.setTextColor(getResources().getColor(R.color.white));
                    } else if (status.equals("-1")) {
                        tvDay.setBackground(getResources().getDrawable(R.drawable.orange_circle));
                        tvDay.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvDay.setTextColor(getResources().getColor(R.color.font_hui3));
                    }
                }
            }

        };
        mGridView.setAdapter(mBaseAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells have a blank date and are ignored.
                if (!mAttendanceList.get(position).getDate().equals("")) {
                    Intent intent = new Intent(getActivity(), AttendanceDayActivity.class);
                    intent.putExtra("date", mAttendanceList.get(position).getDate());
                    startActivity(intent);
                }
            }
        });
    }

    TextView tvAttendanceComment;

    /**
     * 获取网络数据
     */
    private void getData() {
        // With roles 0 and 1 the current user's own ID is used; with any other role the static
        // AttendanceClassDayActivity.mUserId is used.
        int role = User.getCurrentUser().getMobileRole();
        if (role != 0 && role != 1) {
            GetAttendanceMonthOperation getAttendanceMonthOperation = new GetAttendanceMonthOperation(AttendanceClassDayActivity.mUserId, "month");
            getAttendanceMonthOperation.startPostRequest(this);
        } else {
            GetAttendanceMonthOperation getAttendanceMonthOperation = new GetAttendanceMonthOperation(User.getCurrentUser().getId(), "month");
            getAttendanceMonthOperation.startPostRequest(this);
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // A late answer can arrive after onDestroyView unbound the views; the cached root view is
        // bound again so that it still shows the month when it is shown again.
        ButterKnife.bind(this, mRootView);
        if (operation.getClass().equals(GetAttendanceMonthOperation.class)) {
            GetAttendanceMonthOperation getAttendanceMonthOperation = (GetAttendanceMonthOperation) operation;
            // A null or empty list (no records yet) leaves the screen as it was; get(0) below
            // needs a first day.
            if (getAttendanceMonthOperation.mAttendanceList == null || getAttendanceMonthOperation.mAttendanceList.isEmpty()) {
                return;
            }
            tvAttendanceMonthAttendanceDay.setText(getAttendanceMonthOperation.mAttendanceDay + " 天");
            tvAttendanceMonthAbsenceDay.setText(getAttendanceMonthOperation.mAbsenceDay + " 天");
            mAttendanceList.addAll(getAttendanceMonthOperation.mAttendanceList);
            tvAttendanceMonthDate.setText(getDateCNWord(mAttendanceList.get(0).getDate()));
            // DAY_OF_WEEK counts Sunday as 1, so the number of blanks is the weekday minus 1. For
            // example, a first record on a Wednesday (4) gives 3, and three blank records are
            // inserted at indexes 0 to 2. A Sunday gives 0, so no blanks are added.
            int frist = getWeek(mAttendanceList.get(0).getDate()) - 1;
            if (frist > 0) {
                for (int i = 0; i < frist; i++) {
                    Attendance attendance = new Attendance();
                    attendance.setDate("");
                    mAttendanceList.add(i, attendance);
                }
            }
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    //获取月的中文表示
    private String getDateCNWord(String date) {
        String month;
        int num1 = date.indexOf("-");
        int num2 = date.lastIndexOf("-");
        month = date.substring(num1 + 1, num2);
        if (month.equals("01")) {
            month = "一月 Jan";
        } else if (month.equals("02")) {
            month = "二月 Feb";
        } else if (month.equals("03")) {
            month = "三月 Mar";
        } else if (month.equals("04")) {
            month = "四月 Apr";
        } else if (month.equals("05")) {
            month = "五月 May";
        } else if (month.equals("06")) {
            month = "六月 Jun";
        } else if (month.equals("07")) {
            month = "七月 Jul";
        } else if (month.equals("08")) {
            month = "八月 Aug";
        } else if (month.equals("09")) {
            month = "九月 Sept";
        } else if (month.equals("10")) {
            month = "十月 Oct";
        } else if (month.equals("11")) {
            month = "十一月 Nov";
        } else {
            month = "十二月 Dec";
        }
        return month;
    }

    //获取星期
    private int getWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        Calendar c = Calendar.getInstance();
        try {
            date = format.parse(pTime);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Fields are unbound while mRootView stays cached for the next onCreateView, which binds them
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
