/*
 * Looks up the activity's list view and refresh layout by id in the given source and casts each
 * into its field. Unbind sets both fields back to null. The quoted field names are only
 * descriptions used in lookup error messages.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class TimeLineActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.TimeLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
