/*
 * Looks up the required list view by id in the given source and stores it in the activity's
 * mLvView field, then clears that field again on unbind.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class SwitchKindergartenActivity$$ViewBinder<T extends SwitchKindergartenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_commont, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.ly_commont, "field 'mLvView'");
  }

  @Override
  public void unbind(T target) {
    target.mLvView = null;
  }
}
