/*
 * Binds ScheduleWebActivity's views from a source by resource id, storing each in the target's
 * fields and attaching click listeners that call the target's yesterDay, chooseDate and tomorrow
 * methods. bind must run before the activity touches these fields. unbind clears the same five
 * fields to null so the activity keeps no reference to the views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.ProgressWebView;

public class ScheduleWebActivity$$ViewBinder<T extends ScheduleWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, so the layout has to
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.llyt_schedule_yesterday, "field 'llytScheduleYesterday' and method 'yesterDay'");
    target.llytScheduleYesterday = finder.castView(view, R.id.llyt_schedule_yesterday, "field 'llytScheduleYesterday'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap moves the date only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yesterDay();
      }
    });
    // The date label gets no listener because the activity only writes to it.
    view = finder.findRequiredView(source, R.id.tv_schedule_date, "field 'tvScheduleDate'");
    target.tvScheduleDate = finder.castView(view, R.id.tv_schedule_date, "field 'tvScheduleDate'");
    view = finder.findRequiredView(source, R.id.llyt_schedule_current_date, "field 'llytScheduleCurrentDate' and method 'chooseDate'");
    target.llytScheduleCurrentDate = finder.castView(view, R.id.llyt_schedule_current_date, "field 'llytScheduleCurrentDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDate();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_schedule_tomorrow, "field 'llytScheduleTomorrow' and method 'tomorrow'");
    target.llytScheduleTomorrow = finder.castView(view, R.id.llyt_schedule_tomorrow, "field 'llytScheduleTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tomorrow();
      }
    });
    // The cast checks the view against the field's ProgressWebView type.
    view = finder.findRequiredView(source, R.id.wb_schedule, "field 'wbSchedule'");
    target.wbSchedule = finder.castView(view, R.id.wb_schedule, "field 'wbSchedule'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.llytScheduleYesterday = null;
    target.tvScheduleDate = null;
    target.llytScheduleCurrentDate = null;
    target.llytScheduleTomorrow = null;
    target.wbSchedule = null;
  }
}
