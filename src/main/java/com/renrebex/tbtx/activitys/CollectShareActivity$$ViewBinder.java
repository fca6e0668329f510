/*
 * Wires the collected-shares screen's views. bind looks up the list and the refresh container by
 * id and stores them in the activity's fields, and unbind clears those fields again.
 * findRequiredView fails when either id is missing, and it names the affected field in its
 * message.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class CollectShareActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.CollectShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
