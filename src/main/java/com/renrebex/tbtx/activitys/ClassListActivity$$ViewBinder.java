/*
 * Binds ClassListActivity's list and its RefreshLayout container. bind looks up each required view
 * by id and casts it into list and swipeContainer, and unbind sets both fields to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class ClassListActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.ClassListActivity> implements ButterKnife.ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.swipeContainer = null;
  }
}
