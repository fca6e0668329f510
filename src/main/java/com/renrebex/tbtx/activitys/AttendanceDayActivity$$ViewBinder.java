/*
 * Connects the AttendanceDayActivity fields to views in its inflated layout and wires the remark
 * row's click to addRemark. bind must run after the content view is set, because each lookup needs
 * the view to already exist. unbind clears the same six fields so the activity stops holding the
 * views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

// Generated code from Butter Knife. Do not modify!
public class AttendanceDayActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AttendanceDayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field pairs two calls: findRequiredView fails with the quoted description if the id is
   * absent, and castView casts the view to the field's declared type. A layout missing any one of
   * these ids therefore aborts binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_attendance_today_date, "field 'tvAttendanceTodayDate'");
    target.tvAttendanceTodayDate = finder.castView(view, R.id.tv_attendance_today_date, "field 'tvAttendanceTodayDate'");
    view = finder.findRequiredView(source, R.id.tv_attendance_today_dxsj, "field 'tvAttendanceTodayDxsj'");
    target.tvAttendanceTodayDxsj = finder.castView(view, R.id.tv_attendance_today_dxsj, "field 'tvAttendanceTodayDxsj'");
    view = finder.findRequiredView(source, R.id.tv_attendance_today_lxsj, "field 'tvAttendanceTodayLxsj'");
    target.tvAttendanceTodayLxsj = finder.castView(view, R.id.tv_attendance_today_lxsj, "field 'tvAttendanceTodayLxsj'");
    view = finder.findRequiredView(source, R.id.llyt_attendance_add_remark, "field 'llytAttendanceAddRemark' and method 'addRemark'");
    target.llytAttendanceAddRemark = finder.castView(view, R.id.llyt_attendance_add_remark, "field 'llytAttendanceAddRemark'");
    // The listener goes on the remark row's view found just above. The debouncing base drops
    // further taps until the current one has been handled, so a quick double tap does not run
    // addRemark twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addRemark();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_attendance_commentUser, "field 'tvAttendanceCommentUser'");
    target.tvAttendanceCommentUser = finder.castView(view, R.id.tv_attendance_commentUser, "field 'tvAttendanceCommentUser'");
    view = finder.findRequiredView(source, R.id.tv_attendance_comment, "field 'tvAttendanceComment'");
    target.tvAttendanceComment = finder.castView(view, R.id.tv_attendance_comment, "field 'tvAttendanceComment'");
  }

  @Override public void unbind(T target) {
    target.tvAttendanceTodayDate = null;
    target.tvAttendanceTodayDxsj = null;
    target.tvAttendanceTodayLxsj = null;
    target.llytAttendanceAddRemark = null;
    target.tvAttendanceCommentUser = null;
    target.tvAttendanceComment = null;
  }
}
