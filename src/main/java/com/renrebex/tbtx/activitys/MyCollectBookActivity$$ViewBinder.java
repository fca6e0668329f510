/*
 * Binds the list view and the refresh container of MyCollectBookActivity into its fields and sets
 * them back to null on unbind.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class MyCollectBookActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.MyCollectBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so a layout without them stops the bind with an exception naming the
    // field.
    view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  /**
   * Clears the two fields so the activity no longer holds the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mLvView = null;
    target.mSwipeContainer = null;
  }
}
