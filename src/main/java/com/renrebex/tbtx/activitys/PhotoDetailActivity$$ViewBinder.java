/*
 * Binds the six views that PhotoDetailActivity declares with @Bind to their ids in the layout, and
 * clears those fields again on unbind. Each view is looked up with findRequiredView and then cast
 * to its field's type by castView; the quoted field name is only used in the error message.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class PhotoDetailActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after the content view is set, so every id can be found in source; a missing id stops
   * binding at that field with an error naming it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cbPraise'");
    target.cbPraise = finder.castView(view, R.id.cb_praise, "field 'cbPraise'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
    view = finder.findRequiredView(source, R.id.et_send_msg, "field 'etSendMsg'");
    target.etSendMsg = finder.castView(view, R.id.et_send_msg, "field 'etSendMsg'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.ly_commont_container, "field 'mLyContainer'");
    target.mLyContainer = finder.castView(view, R.id.ly_commont_container, "field 'mLyContainer'");
  }

  /**
   * Nulls exactly the six fields that bind sets, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.cbPraise = null;
    target.lvComments = null;
    target.etSendMsg = null;
    target.tvCommentNum = null;
    target.mLyContainer = null;
  }
}
