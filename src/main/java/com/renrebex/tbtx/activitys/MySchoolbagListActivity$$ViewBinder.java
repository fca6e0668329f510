/*
 * Fills MySchoolbagListActivity's search bar, list and refresh container fields by looking up each
 * required view by id and casting it. unbind sets the same three fields back to null so the
 * activity no longer holds them.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class MySchoolbagListActivity$$ViewBinder<T extends MySchoolbagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_schoolbag_search, "field 'mLlytSearch'");
    target.mLlytSearch = finder.castView(view, R.id.llyt_schoolbag_search, "field 'mLlytSearch'");
    view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mLlytSearch = null;
    target.mLvView = null;
    target.mSwipeContainer = null;
  }
}
