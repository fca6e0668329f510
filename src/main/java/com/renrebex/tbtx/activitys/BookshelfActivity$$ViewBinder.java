/*
 * Fills BookshelfActivity's three bound view fields, the list, the refresh container and the outer
 * layout, when ButterKnife.bind runs on it, and clears them in unbind. Each lookup goes through
 * findRequiredView, so a layout missing one of these ids fails at bind time with the quoted field
 * name in the message.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.RefreshLayout;

public class BookshelfActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.BookshelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into each field's declared type: ListView, RefreshLayout and
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.ly_container, "field 'mLyContainer'");
    target.mLyContainer = finder.castView(view, R.id.ly_container, "field 'mLyContainer'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; the fields must not be used
   * after this.
   */
  @Override public void unbind(T target) {
    target.mLvView = null;
    target.mSwipeContainer = null;
    target.mLyContainer = null;
  }
}
