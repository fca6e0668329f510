/*
 * Binds four UserInfoActivity fields by id and attaches debounced click listeners that call
 * kindergarten() and mobile(). The kindergarten row is both a field and a click target. The
 * user-info row gets only a listener, and that row is the one that calls mobile().
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class UserInfoActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_info_mobile, "field 'tvUserInfoMobile'");
    target.tvUserInfoMobile = finder.castView(view, R.id.tv_user_info_mobile, "field 'tvUserInfoMobile'");
    view = finder.findRequiredView(source, R.id.iv_change_phone_rigth_arrow, "field 'changeArrow'");
    target.changeArrow = finder.castView(view, R.id.iv_change_phone_rigth_arrow, "field 'changeArrow'");
    // The description names both the field and the method, so a missing view is reported for both.
    view = finder.findRequiredView(source, R.id.llyt_kindergarten_info, "field 'mLlytKindergarten' and method 'kindergarten'");
    target.mLlytKindergarten = finder.castView(view, R.id.llyt_kindergarten_info, "field 'mLlytKindergarten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.kindergarten();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kindergarten, "field 'mTvKindergarten'");
    target.mTvKindergarten = finder.castView(view, R.id.tv_kindergarten, "field 'mTvKindergarten'");
    // No field is kept for this row; the view is needed only to attach the listener.
    view = finder.findRequiredView(source, R.id.llyt_user_info, "method 'mobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mobile();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvUserInfoMobile = null;
    target.changeArrow = null;
    target.mLlytKindergarten = null;
    target.mTvKindergarten = null;
  }
}
