/*
 * Wires the rows of the settings screen. Five rows are looked up, stored on the activity and given
 * click handlers, while the version row and the logout row get click handlers only. Each handler
 * calls the matching activity method with no arguments. unbind nulls the five stored fields and
 * leaves the listeners on the views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SettingActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing row is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.llyt_user_setting_change_password, "field 'llytUserSettingChangePassword' and method 'changePassword'");
    target.llytUserSettingChangePassword = finder.castView(view, R.id.llyt_user_setting_change_password, "field 'llytUserSettingChangePassword'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_setting_user_address, "field 'llytUserSettingUserAddress' and method 'address'");
    target.llytUserSettingUserAddress = finder.castView(view, R.id.llyt_user_setting_user_address, "field 'llytUserSettingUserAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_setting_children_info, "field 'llytUserSettingChildrenInfo' and method 'childrenInfo'");
    target.llytUserSettingChildrenInfo = finder.castView(view, R.id.llyt_user_setting_children_info, "field 'llytUserSettingChildrenInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.childrenInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_user_setting_manage_second_account, "field 'llytUserSettingManageSecondAccount' and method 'secondAccount'");
    target.llytUserSettingManageSecondAccount = finder.castView(view, R.id.llyt_user_setting_manage_second_account, "field 'llytUserSettingManageSecondAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondAccount();
      }
    });
    // Tapping this row calls timecard, which opens a screen only for mobile role 0.
    view = finder.findRequiredView(source, R.id.llyt_user_setting_timecard, "field 'llytUserSettingTimecard' and method 'timecard'");
    target.llytUserSettingTimecard = finder.castView(view, R.id.llyt_user_setting_timecard, "field 'llytUserSettingTimecard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timecard();
      }
    });
    // Only a listener is attached here, so there is no field for unbind to clear.
    view = finder.findRequiredView(source, R.id.llyt_user_setting_version_info, "method 'bersionInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bersionInfo();
      }
    });
    // exitLogin itself only calls setBuilder; the logout happens in the activity's
    // onBuilderExcute.
    view = finder.findRequiredView(source, R.id.llyt_user_setting_exit_login, "method 'exitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, in the same order.
    target.llytUserSettingChangePassword = null;
    target.llytUserSettingUserAddress = null;
    target.llytUserSettingChildrenInfo = null;
    target.llytUserSettingManageSecondAccount = null;
    target.llytUserSettingTimecard = null;
  }
}
