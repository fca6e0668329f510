/*
 * Binds the comment text field into the activity through ButterKnife, failing with the field name
 * if the view is missing, and clears it again on unbind; no click handlers are attached here.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class AddBorrowCommentActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AddBorrowCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_comment_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_add_comment_content, "field 'etContent'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
  }
}
