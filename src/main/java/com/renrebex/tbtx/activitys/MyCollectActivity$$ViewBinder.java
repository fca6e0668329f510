/*
 * Attaches click handlers for MyCollectActivity's two entries: each view is looked up as required
 * and given a DebouncingOnClickListener that calls the matching method on the target.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class MyCollectActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing entry id stops the bind with an exception naming the method.
    view = finder.findRequiredView(source, R.id.llyt_my_collect_books, "method 'collectBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.collectBook();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_my_collect_share, "method 'collectShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.collectShare();
      }
    });
  }

  /**
   * Empty because no fields are assigned; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
