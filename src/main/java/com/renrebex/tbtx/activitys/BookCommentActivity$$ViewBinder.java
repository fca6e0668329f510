/*
 * Binds BookCommentActivity's comment field to its view; findRequiredView fails if et_comment is
 * absent. unbind clears the field so the activity stops holding the view.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

// Generated code from Butter Knife. Do not modify!
public class BookCommentActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.BookCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
  }

  @Override public void unbind(T target) {
    target.etComment = null;
  }
}
