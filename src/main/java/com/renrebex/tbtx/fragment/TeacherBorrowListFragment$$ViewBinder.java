/*
 * Binds the fragment's list view and refresh layout fields from its root view, and nulls both on
 * unbind so no views are held after the fragment's view is destroyed.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class TeacherBorrowListFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.TeacherBorrowListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override public void unbind(T target) {
    target.mLvView = null;
    target.mSwipeContainer = null;
  }
}
