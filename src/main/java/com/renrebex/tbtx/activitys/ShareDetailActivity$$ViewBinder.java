/*
 * Binds the ShareDetailActivity layout's views to the activity's fields and wires two click
 * handlers to its methods. It looks up each view by id in the source through ButterKnife's Finder
 * and casts it to the field's type. bind must run before the activity touches these fields, and
 * unbind later nulls the five view fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class ShareDetailActivity$$ViewBinder<T extends ShareDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.rlyt_share_detail, "field 'mRlytShareDetail'");
    target.mRlytShareDetail = finder.castView(view, R.id.rlyt_share_detail, "field 'mRlytShareDetail'");
    view = finder.findRequiredView(source, R.id.et_share_detail_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_share_detail_comment, "field 'mEtComment'");
    // One lookup serves two purposes: it fills mTvSend and it hosts the click listener that calls
    // send().
    view = finder.findRequiredView(source, R.id.tv_share_detail_send, "field 'mTvSend' and method 'send'");
    target.mTvSend = finder.castView(view, R.id.tv_share_detail_send, "field 'mTvSend'");
    // A DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers one
    // send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    // img_right is looked up only for its click handler, and no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_right, "method 'deleteRigth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteRigth();
      }
    });
  }

  /**
   * Only the five bound fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mRlytShareDetail = null;
    target.mEtComment = null;
    target.mTvSend = null;
    target.list = null;
    target.swipeContainer = null;
  }
}
