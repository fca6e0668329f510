/*
 * Looks up the list, the swipe container and the right-hand image button in the given source by
 * id. The first two are stored on the activity, and taps on the button go to its add method.
 * unbind clears only those two stored fields, because the button is never stored on the activity.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SecondAccountListActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SecondAccountListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.img_right, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.swipeContainer = null;
  }
}
