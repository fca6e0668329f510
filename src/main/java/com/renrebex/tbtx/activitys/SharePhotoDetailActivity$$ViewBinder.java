/*
 * Binds SharePhotoDetailActivity's more icon, pager and two text views by id. It gives the more
 * icon and the back view debounced click listeners that call onMore and onClose, and unbind nulls
 * the four fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SharePhotoDetailActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SharePhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_more, "field 'mIvMore' and method 'onMore'");
    target.mIvMore = finder.castView(view, R.id.img_more, "field 'mIvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMore();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // castView yields the field's type, so the viewpager view in the layout must be castable to
    // ViewPagerFixed.
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // img_back has no field; it is fetched only so that a click runs onClose.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvMore = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvName = null;
  }
}
