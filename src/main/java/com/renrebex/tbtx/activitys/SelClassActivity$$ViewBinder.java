/*
 * Finds the kindergarten text view and the class list in the source by id and stores both on the
 * activity; unbind sets both back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class SelClassActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SelClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.tv_kindergarten, "field 'tvKindergarten'");
    target.tvKindergarten = finder.castView(view, R.id.tv_kindergarten, "field 'tvKindergarten'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.tvKindergarten = null;
    target.lvList = null;
  }
}
