/*
 * Binds the pager and the two title texts of PhotoItemActivity to its fields, and wires the back
 * and more images to onClose and onMore. Clicks go through ButterKnife's debouncing listener,
 * which passes a click on to the activity's method.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class PhotoItemActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.PhotoItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target is final so that the click listeners can call it later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // Here the quoted text names a method, not a field, for the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClose();
      }
    });
    view = finder.findRequiredView(source, R.id.img_more, "method 'onMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMore();
      }
    });
  }

  /**
   * Clears only the three fields; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvName = null;
  }
}
