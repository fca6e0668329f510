/*
 * Binds ChooseRelationActivity's list view and scroll view. bind finds each required view by id
 * and casts it into mListView and mScrollView, and unbind sets both fields back to null. No click
 * listeners are attached here.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class ChooseRelationActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.ChooseRelationActivity> implements ButterKnife.ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_commont, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ly_commont, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.sv_setting_baby_info, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_setting_baby_info, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mScrollView = null;
  }
}
