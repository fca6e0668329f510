/*
 * Binds the month label, the day grid and the two count labels from an inflated
 * AttendanceMonthFragment root into its fields. unbind nulls all four. The fragment binds again on
 * every onCreateView and in didSucceed, and unbinds in onDestroyView.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

// Generated code from Butter Knife. Do not modify!
public class AttendanceMonthFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.AttendanceMonthFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to the type of its target field; findRequiredView fails
   * if the id is absent from the root.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_attendance_month_date, "field 'tvAttendanceMonthDate'");
    target.tvAttendanceMonthDate = finder.castView(view, R.id.tv_attendance_month_date, "field 'tvAttendanceMonthDate'");
    view = finder.findRequiredView(source, R.id.gv_attendance_month, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_attendance_month, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_attendance_month_attendance_day, "field 'tvAttendanceMonthAttendanceDay'");
    target.tvAttendanceMonthAttendanceDay = finder.castView(view, R.id.tv_attendance_month_attendance_day, "field 'tvAttendanceMonthAttendanceDay'");
    view = finder.findRequiredView(source, R.id.tv_attendance_month_absence_day, "field 'tvAttendanceMonthAbsenceDay'");
    target.tvAttendanceMonthAbsenceDay = finder.castView(view, R.id.tv_attendance_month_absence_day, "field 'tvAttendanceMonthAbsenceDay'");
  }

  /**
   * After this the fragment's view fields are null until the next bind, so any code that reaches
   * them in between must bind first.
   */
  @Override public void unbind(T target) {
    target.tvAttendanceMonthDate = null;
    target.mGridView = null;
    target.tvAttendanceMonthAttendanceDay = null;
    target.tvAttendanceMonthAbsenceDay = null;
  }
}
