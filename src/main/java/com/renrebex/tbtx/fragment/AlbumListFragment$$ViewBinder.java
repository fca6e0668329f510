/*
 * Binds the grid and swipe-refresh views from an inflated AlbumListFragment root into its
 * mGvCommont and mSwRefresh fields, casting each to the field's type. unbind clears both fields
 * again. A missing id makes findRequiredView fail at bind time rather than leaving a null field.
 */
package com.renrebex.tbtx.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class AlbumListFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.AlbumListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_common, "field 'mGvCommont'");
    target.mGvCommont = finder.castView(view, R.id.gv_common, "field 'mGvCommont'");
    view = finder.findRequiredView(source, R.id.sw_refresh, "field 'mSwRefresh'");
    target.mSwRefresh = finder.castView(view, R.id.sw_refresh, "field 'mSwRefresh'");
  }

  @Override public void unbind(T target) {
    target.mGvCommont = null;
    target.mSwRefresh = null;
  }
}
