/*
 * Binds the two views that BorrowListFragment reads from its layout. bind finds the list and the
 * refresh container by id, with the field name put in the message if either view is missing, and
 * casts each one into the target's field.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class BorrowListFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.BorrowListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  /**
   * Clears both fields so the fragment holds no views after its view is destroyed, until the next
   * bind fills them again.
   */
  @Override public void unbind(T target) {
    target.mLvView = null;
    target.mSwipeContainer = null;
  }
}
