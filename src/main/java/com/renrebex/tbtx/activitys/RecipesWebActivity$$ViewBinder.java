/*
 * Connects RecipesWebActivity to its layout. bind stores five views in the activity's fields and
 * sets debounced click listeners on four views. The previous-day, date and next-day layouts go to
 * yesterDay, chooseDate and tomorrow, and the tv_desc view goes to thisWeek. tv_desc is looked up
 * only for its click and is never stored, so unbind nulls just the five stored fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.ProgressWebView;

public class RecipesWebActivity$$ViewBinder<T extends RecipesWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding if the id is absent from the layout, and every lookup here
    // uses it, so each listed id must exist in the activity's view.
    view = finder.findRequiredView(source, R.id.llyt_schedule_yesterday, "field 'llytScheduleYesterday' and method 'yesterDay'");
    target.llytScheduleYesterday = finder.castView(view, R.id.llyt_schedule_yesterday, "field 'llytScheduleYesterday'");
    // The view found above is both the stored field and the click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yesterDay();
      }
    });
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
    view = finder.findRequiredView(source, R.id.wb_schedule, "field 'wbSchedule'");
    target.wbSchedule = finder.castView(view, R.id.wb_schedule, "field 'wbSchedule'");
    view = finder.findRequiredView(source, R.id.tv_desc, "method 'thisWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.thisWeek();
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.llytScheduleYesterday = null;
    target.tvScheduleDate = null;
    target.llytScheduleCurrentDate = null;
    target.llytScheduleTomorrow = null;
    target.wbSchedule = null;
  }
}
