/*
 * Connects the six AttendanceKindergartenActivity fields, from the header texts to the list and
 * its refresh container, to views in the inflated layout. No click handlers are attached here; the
 * activity wires list taps itself. unbind nulls the same six fields so the activity no longer
 * holds the views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

// Generated code from Butter Knife. Do not modify!
public class AttendanceKindergartenActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AttendanceKindergartenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the layout.
   * castView casts to each field's declared type, so swipe_container must be a RefreshLayout and
   * list a ListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_kindergarten_class_name, "field 'tvCalss'");
    target.tvCalss = finder.castView(view, R.id.tv_kindergarten_class_name, "field 'tvCalss'");
    view = finder.findRequiredView(source, R.id.tv_attendance_class_day_title, "field 'tvClassDateTitle'");
    target.tvClassDateTitle = finder.castView(view, R.id.tv_attendance_class_day_title, "field 'tvClassDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_class_attendance_num, "field 'tvClassAttendanceNum'");
    target.tvClassAttendanceNum = finder.castView(view, R.id.tv_class_attendance_num, "field 'tvClassAttendanceNum'");
    view = finder.findRequiredView(source, R.id.tv_class_absence_num, "field 'tvClassAbsenceNum'");
    target.tvClassAbsenceNum = finder.castView(view, R.id.tv_class_absence_num, "field 'tvClassAbsenceNum'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override public void unbind(T target) {
    target.tvCalss = null;
    target.tvClassDateTitle = null;
    target.tvClassAttendanceNum = null;
    target.tvClassAbsenceNum = null;
    target.list = null;
    target.swipeContainer = null;
  }
}
