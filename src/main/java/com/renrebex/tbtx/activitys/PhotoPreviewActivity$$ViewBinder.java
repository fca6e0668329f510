/*
 * Binds PhotoPreviewActivity's pager and its two title TextViews to the layout, and routes taps on
 * img_back and img_more to onClose and onMore. DebouncingOnClickListener ignores a second tap that
 * arrives before the first has been handled, so the more window is not opened twice by a double
 * tap. Unbind nulls the three fields, but the click listeners stay attached to their views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.ViewPagerFixed;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The listeners capture target, which is why bind's parameters are final.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = finder.findRequiredView(source, R.id.img_more, "method 'onMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvName = null;
  }
}
