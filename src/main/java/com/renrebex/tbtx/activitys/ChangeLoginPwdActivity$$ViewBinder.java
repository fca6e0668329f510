/*
 * Fills ChangeLoginPwdActivity's three password EditText fields by resource id and attaches a
 * listener to the submit button that calls the activity's sure method with the clicked view. The
 * unbind method nulls only those three fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class ChangeLoginPwdActivity$$ViewBinder<T extends ChangeLoginPwdActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.et_change_old_password, "field 'etChangeOldPassword'");
    target.etChangeOldPassword = finder.castView(view, R.id.et_change_old_password, "field 'etChangeOldPassword'");

    view = finder.findRequiredView(source, R.id.et_change_new_password, "field 'etChangeNewPassword'");
    target.etChangeNewPassword = finder.castView(view, R.id.et_change_new_password, "field 'etChangeNewPassword'");

    view = finder.findRequiredView(source, R.id.et_change_new_password_again, "field 'etChangeNewPasswordAgain'");
    target.etChangeNewPasswordAgain = finder.castView(view, R.id.et_change_new_password_again, "field 'etChangeNewPasswordAgain'");

    view = finder.findRequiredView(source, R.id.btn_change_login_submit, "method 'sure'");
    // DebouncingOnClickListener merges rapid repeated taps into one doClick, which helps keep the
    // change request from being posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sure(p0);
      }
    });
  }

  /**
   * The submit button's click listener stays attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.etChangeOldPassword = null;
    target.etChangeNewPassword = null;
    target.etChangeNewPasswordAgain = null;
  }
}
