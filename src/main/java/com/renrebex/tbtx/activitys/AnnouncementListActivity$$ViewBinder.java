/*
 * Fills and clears the ListView field of AnnouncementListActivity: bind looks up the ly_commont
 * view in the source and assigns it to mLvView, and unbind drops that reference.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class AnnouncementListActivity$$ViewBinder<T extends AnnouncementListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_commont, "field 'mLvView'");
    target.mLvView = finder.castView(view, R.id.ly_commont, "field 'mLvView'");
  }

  /**
   * After this, mLvView is null again, so the activity must not touch the list until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.mLvView = null;
  }
}
