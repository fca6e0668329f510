/*
 * Wires SettingPasswordActivity's three view fields from source by id and makes the btn_edit_pw
 * view call editPassword through a debounced click listener; unbind nulls the fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SettingPasswordActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_password_again, "field 'etPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_edit_pw, "field 'btnEditPw' and method 'editPassword'");
    target.btnEditPw = finder.castView(view, R.id.btn_edit_pw, "field 'btnEditPw'");
    // The listener goes on the same button stored in btnEditPw. The clicked view is not passed on,
    // since editPassword takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btnEditPw = null;
  }
}
