/*
 * Connects PhotoListActivity's list and swipeContainer fields to the list and swipe_container
 * views in the given source, and clears both fields on unbind. findRequiredView fails with the
 * quoted field description if either id is absent, and castView converts the found view to the
 * field's type.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class PhotoListActivity$$ViewBinder<T extends PhotoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.swipeContainer = null;
  }
}
