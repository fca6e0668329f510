/*
 * Fills and clears the view fields of AttendanceActivity. bind looks up five views by id in the
 * source: the today and month radio buttons, their radio group, the frame that holds the fragments
 * and an outer container. It casts each view to its field's type. unbind sets the same five fields
 * back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class AttendanceActivity$$ViewBinder<T extends AttendanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so each of these ids must be present in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.rb_attendance_today, "field 'rbAttendanceToday'");
    target.rbAttendanceToday = finder.castView(view, R.id.rb_attendance_today, "field 'rbAttendanceToday'");
    view = finder.findRequiredView(source, R.id.rb_attendance_month, "field 'rbAttendanceMonth'");
    target.rbAttendanceMonth = finder.castView(view, R.id.rb_attendance_month, "field 'rbAttendanceMonth'");
    view = finder.findRequiredView(source, R.id.rg_attendance, "field 'rgAttendance'");
    target.rgAttendance = finder.castView(view, R.id.rg_attendance, "field 'rgAttendance'");
    view = finder.findRequiredView(source, R.id.fl_attendance_container, "field 'flAttendanceContainer'");
    target.flAttendanceContainer = finder.castView(view, R.id.fl_attendance_container, "field 'flAttendanceContainer'");
    view = finder.findRequiredView(source, R.id.ly_container, "field 'lyContainer'");
    target.lyContainer = finder.castView(view, R.id.ly_container, "field 'lyContainer'");
  }

  /**
   * Once this runs, any code that reaches these fields before the next bind finds null.
   */
  @Override public void unbind(T target) {
    target.rbAttendanceToday = null;
    target.rbAttendanceMonth = null;
    target.rgAttendance = null;
    target.flAttendanceContainer = null;
    target.lyContainer = null;
  }
}
