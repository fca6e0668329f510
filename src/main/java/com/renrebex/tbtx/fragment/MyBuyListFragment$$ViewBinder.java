/*
 * Binds the list and swipe container of MyBuyListFragment from its inflated root. Each id is
 * looked up as a required view and cast to the field's type, and unbind sets both fields back to
 * null so the fragment can tell its views are gone.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class MyBuyListFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.MyBuyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mLvView = null;
    target.mSwipeContainer = null;
  }
}
