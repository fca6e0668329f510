/*
 * Wires MyGoldActivity's views from its layout: bind finds three required views by id, casts each
 * into its matching field, and hooks a click on tv_desc to recharge. unbind sets those three
 * fields back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class MyGoldActivity$$ViewBinder<T extends MyGoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_gold_num, "field 'mGoldNum'");
    target.mGoldNum = finder.castView(view, R.id.tv_my_gold_num, "field 'mGoldNum'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // This view gets only a click listener and no field, so unbind has nothing to clear for it.
    // The debouncing listener drops taps that come in quick succession.
    view = finder.findRequiredView(source, R.id.tv_desc, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.recharge(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGoldNum = null;
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
