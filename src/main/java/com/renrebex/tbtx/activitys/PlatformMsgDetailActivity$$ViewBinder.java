/*
 * Binds PlatformMsgDetailActivity's two text fields to the tv_time and tv_msg views of its layout,
 * requiring both to exist. On unbind it sets both fields back to null, so the activity keeps no
 * view references afterwards.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class PlatformMsgDetailActivity$$ViewBinder<T extends PlatformMsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.tv_time, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tv_msg, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.mTimeTextView = null;
    target.mTitleTextView = null;
  }
}
