/*
 * Binds UserFragment's mListView and mSwipeContainer to the views with ids list and
 * swipe_container in the given source, failing if either is missing, and sends clicks on tv_desc
 * to editRigth. unbind clears only these two fields and leaves the click listener in place.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class UserFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.tv_desc, "method 'editRigth'");
    // The debouncing listener ignores repeat clicks that arrive before the earlier one is handled,
    // so a rapid double tap calls editRigth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editRigth();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
