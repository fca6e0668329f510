/*
 * Binds the four views of the password-recovery screen into the activity's fields, and clears them
 * again. bind looks up each view by id with findRequiredView, which fails with the quoted field
 * description if the id is absent from the layout. It then casts the view to the field's declared
 * type. unbind nulls the same four fields so the activity no longer holds its views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class FindPasswordActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode'");
    target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field added to bind but not here would
   * keep its view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnConfirm = null;
  }
}
