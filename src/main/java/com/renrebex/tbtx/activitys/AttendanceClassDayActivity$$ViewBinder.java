/*
 * Fills and clears the view fields of AttendanceClassDayActivity. bind looks up by id the date
 * title, the present and absent counts, the list and the swipe container. It casts each to its
 * field's type, and the swipe container is cast to RefreshLayout. unbind sets all five fields back
 * to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class AttendanceClassDayActivity$$ViewBinder<T extends AttendanceClassDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_attendance_class_day_title, "field 'tvClassDateTitle'");
    target.tvClassDateTitle = finder.castView(view, R.id.tv_attendance_class_day_title, "field 'tvClassDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_class_attendance_num, "field 'tvClassAttendanceNum'");
    target.tvClassAttendanceNum = finder.castView(view, R.id.tv_class_attendance_num, "field 'tvClassAttendanceNum'");
    view = finder.findRequiredView(source, R.id.tv_class_absence_num, "field 'tvClassAbsenceNum'");
    target.tvClassAbsenceNum = finder.castView(view, R.id.tv_class_absence_num, "field 'tvClassAbsenceNum'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // castView must be able to cast the swipe_container view to RefreshLayout, so the layout has
    // to declare it as that widget or a subclass.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * After unbind, every view field is null until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvClassDateTitle = null;
    target.tvClassAttendanceNum = null;
    target.tvClassAbsenceNum = null;
    target.list = null;
    target.swipeContainer = null;
  }
}
