/*
 * Binds the login screen's username, password and find-password fields, and wires two click
 * handlers. The back icon calls target.back() and the login button calls target.onLogin(). Each
 * handler is wrapped in ButterKnife's DebouncingOnClickListener, which ignores further clicks
 * arriving in quick succession. unbind clears the three stored fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class LoginActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.et_user, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd'");
    target.tvFindPwd = finder.castView(view, R.id.tv_find_pwd, "field 'tvFindPwd'");
    // These two views are not kept as fields; only their listeners are set, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLogin();
        }
      });
  }

  /**
   * The listeners set in bind stay on their views; only the field references are released here.
   */
  @Override
  public void unbind(T target) {
    target.etUser = null;
    target.etPassword = null;
    target.tvFindPwd = null;
  }
}
