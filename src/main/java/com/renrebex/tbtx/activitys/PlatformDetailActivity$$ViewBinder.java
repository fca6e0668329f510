/*
 * Connects PlatformDetailActivity's avatar ImageView and name TextView to img_platform_head and
 * tv_platform_name, and sends taps on btn_history and rl_platform_his to getHistory and plat. Each
 * lookup uses findRequiredView, so a layout missing any of the four ids fails during bind with the
 * quoted member description. Unbind clears only the two fields; the click listeners stay on the
 * views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class PlatformDetailActivity$$ViewBinder<T extends PlatformDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_platform_head, "field 'imgPlatformHead'");
    target.imgPlatformHead = finder.castView(view, R.id.img_platform_head, "field 'imgPlatformHead'");
    view = finder.findRequiredView(source, R.id.tv_platform_name, "field 'mTvPlatformName'");
    target.mTvPlatformName = finder.castView(view, R.id.tv_platform_name, "field 'mTvPlatformName'");
    view = finder.findRequiredView(source, R.id.btn_history, "method 'getHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_platform_his, "method 'plat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plat();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgPlatformHead = null;
    target.mTvPlatformName = null;
  }
}
