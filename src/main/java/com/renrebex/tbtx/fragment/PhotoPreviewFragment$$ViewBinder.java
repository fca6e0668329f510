/*
 * Binds the photo view and the description text of PhotoPreviewFragment from its root. The
 * description also gets a DebouncingOnClickListener that calls goPhotoDetail, and unbind sets both
 * fields back to null.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;


public class PhotoPreviewFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.PhotoPreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.iv_pic, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'goPhotoDetail'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls goPhotoDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPhotoDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhotoView = null;
    target.mTvDesc = null;
  }
}
