/*
 * Butter Knife view binder for AddressListActivity. It looks up the list and the swipe container,
 * assigns them to the activity's fields, and sends clicks on the right title-bar image to the
 * activity's add method. unbind clears the two fields again.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class AddressListActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing, so the layout set before
    // binding must contain each id looked up here.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.img_right, "method 'add'");
    // DebouncingOnClickListener drops a click that closely follows one it has already handled, so
    // a quick double tap does not open the add screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.add(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the image view.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.swipeContainer = null;
  }
}
