/*
 * Binds PlatformShareActivity's list and its RefreshLayout container to the list and
 * swipe_container views, and findRequiredView makes binding fail if either is missing. On unbind
 * it nulls both fields, so no view references outlive the layout.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class PlatformShareActivity$$ViewBinder<T extends PlatformShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
