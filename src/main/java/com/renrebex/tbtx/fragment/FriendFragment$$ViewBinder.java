/*
 * Attaches a FriendFragment to its inflated layout. bind looks up the list and swipe container by
 * id, stores them in the target's fields, and sets a debounced click on the right image that calls
 * editRigth. unbind clears only the two fields, so the listener stays on its view.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // Found but not stored: the view is needed only to attach the click handler.
    view = finder.findRequiredView(source, R.id.img_right, "method 'editRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editRigth();
      }
    });
  }

  @Override public void unbind(final T target) {
    target.mListView = null;
    target.mSwipeContainer = null;
  }
}
