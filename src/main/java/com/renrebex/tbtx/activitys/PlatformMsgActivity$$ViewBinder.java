/*
 * Ties PlatformMsgActivity's lyCommont field to the view with id ly_commont on bind, failing if
 * that view is missing, and sets the field back to null on unbind.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class PlatformMsgActivity$$ViewBinder<T extends PlatformMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_commont, "field 'lyCommont'");
    target.lyCommont = finder.castView(view, R.id.ly_commont, "field 'lyCommont'");
  }

  @Override public void unbind(T target) {
    target.lyCommont = null;
  }
}
