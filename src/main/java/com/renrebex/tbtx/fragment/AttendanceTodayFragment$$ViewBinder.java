/*
 * Connects AttendanceTodayFragment's view fields to the views of an inflated layout and wires one
 * click handler. bind finds each view by id in the source, casts it to the field's type and stores
 * it on the target; the add-remark layout also gets a listener that calls target.addRemark().
 * unbind clears the same six fields, so it belongs after bind, when the views are no longer used.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class AttendanceTodayFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment
        .AttendanceTodayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source, so every id used here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_attendance_today_date, "field " +
                "'tvAttendanceTodayDate'");
        target.tvAttendanceTodayDate = finder.castView(view, R.id.tv_attendance_today_date,
                "field 'tvAttendanceTodayDate'");
        view = finder.findRequiredView(source, R.id.tv_attendance_today_dxsj, "field " +
                "'tvAttendanceTodayDxsj'");
        target.tvAttendanceTodayDxsj = finder.castView(view, R.id.tv_attendance_today_dxsj,
                "field 'tvAttendanceTodayDxsj'");
        view = finder.findRequiredView(source, R.id.tv_attendance_today_lxsj, "field " +
                "'tvAttendanceTodayLxsj'");
        target.tvAttendanceTodayLxsj = finder.castView(view, R.id.tv_attendance_today_lxsj,
                "field 'tvAttendanceTodayLxsj'");
        view = finder.findRequiredView(source, R.id.llyt_attendance_add_remark, "field " +
                "'llytAttendanceAddRemark' and method 'addRemark'");
        target.llytAttendanceAddRemark = finder.castView(view, R.id.llyt_attendance_add_remark,
                "field 'llytAttendanceAddRemark'");
        // The debouncing listener drops a click that follows another before the main thread has
        // re-enabled clicks, so one quick double tap runs addRemark once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addRemark();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_attendance_commentUser, "field " +
                "'tvAttendanceCommentUser'");
        target.tvAttendanceCommentUser = finder.castView(view, R.id.tv_attendance_commentUser,
                "field 'tvAttendanceCommentUser'");
        view = finder.findRequiredView(source, R.id.tv_attendance_comment, "field " +
                "'tvAttendanceComment'");
        target.tvAttendanceComment = finder.castView(view, R.id.tv_attendance_comment, "field " +
                "'tvAttendanceComment'");
    }
    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listener set in bind stays attached to the view
        // itself.
        target.tvAttendanceTodayDate = null;
        target.tvAttendanceTodayDxsj = null;
        target.tvAttendanceTodayLxsj = null;
        target.llytAttendanceAddRemark = null;
        target.tvAttendanceCommentUser = null;
        target.tvAttendanceComment = null;
    }
}
