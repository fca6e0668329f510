/*
 * Butter Knife binder for MyShareActivity. bind looks up the list and the swipe container in the
 * source, casts each to its field type and stores it in mListView and mSwipeContainer. unbind sets
 * both fields back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class MyShareActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.MyShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the source has no view with this id.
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
