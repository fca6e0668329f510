/*
 * Settings screen whose rows depend on the current user's type and mobile role. initView hides or
 * shows rows in three passes, and each later pass overrides the earlier ones. The click methods
 * open the matching screens. Logging out goes through a dialog built by setBuilder, and
 * onBuilderExcute logs the user out, posts the HOME value on the default EventBus and closes the
 * screen.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.llyt_user_setting_change_password)
    LinearLayout llytUserSettingChangePassword;
    @Bind(R.id.llyt_user_setting_user_address)
    LinearLayout llytUserSettingUserAddress;
    @Bind(R.id.llyt_user_setting_children_info)
    LinearLayout llytUserSettingChildrenInfo;
    @Bind(R.id.llyt_user_setting_manage_second_account)
    LinearLayout llytUserSettingManageSecondAccount;
    @Bind(R.id.llyt_user_setting_timecard)
    LinearLayout llytUserSettingTimecard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_user);
        super.initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.setting);
        initView();
    }

    private void initView() {
        // Non-parent users lose all four rows first; the role checks below can turn some of them
        // back on.
        if (!User.isPartent()) {
            llytUserSettingUserAddress.setVisibility(View.GONE);
            llytUserSettingChildrenInfo.setVisibility(View.GONE);
            llytUserSettingTimecard.setVisibility(View.GONE);
            llytUserSettingManageSecondAccount.setVisibility(View.GONE);
        }

        // Children info is shown for role 0 even after the non-parent pass hid it; for example, a
        // non-parent with role 0 ends up with only that row of the four visible.
        if (User.getCurrentUser().getMobileRole()  == 0) {
            llytUserSettingChildrenInfo.setVisibility(View.VISIBLE);
        } else {
            llytUserSettingChildrenInfo.setVisibility(View.GONE);
        }

        // Role 1 sees only the address option among these entries
        if (User.getCurrentUser().getMobileRole()  == 1) {
            llytUserSettingChildrenInfo.setVisibility(View.GONE);
            llytUserSettingTimecard.setVisibility(View.GONE);
            llytUserSettingManageSecondAccount.setVisibility(View.GONE);
            llytUserSettingUserAddress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.llyt_user_setting_change_password)
    public void changePassword(){
        openActivity(ChangeLoginPwdActivity.class);
    }

    @OnClick(R.id.llyt_user_setting_user_address)
    public void address() {
        openActivity(AddressListActivity.class);
    }

    @OnClick(R.id.llyt_user_setting_children_info)
    public void childrenInfo() {
        openActivity(SettingBabyInfoActivity.class);
    }

    @OnClick(R.id.llyt_user_setting_manage_second_account)
    public void secondAccount() {
        openActivity(SecondAccountListActivity.class);
    }

    @OnClick(R.id.llyt_user_setting_timecard)
    public void timecard() {
        // The row can be visible for other roles (a parent with role 2, for example), but the tap
        // then does nothing.
        if (User.getCurrentUser().getMobileRole()  == 0) {
            openActivity(BindCardActivity.class);
        }
    }

    @OnClick(R.id.llyt_user_setting_version_info)
    public void bersionInfo() {
        // The version screen opens only when isFastDoubleClick returns false.
        if (!isFastDoubleClick()) {
            settingUmeng("click");
        }
    }

    @OnClick(R.id.llyt_user_setting_exit_login)
    public void exitLogin() {
        setBuilder("退出登录", "是否确认退出?", null, this);
    }

    private void settingUmeng(String type) {
        openActivity(VersionActivity.class);
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        // Logout happens before the HOME value is posted and before finish, so the event goes out
        // with the user already signed out.
        User.logoutCurrentUser();
        EventBus.getDefault().post(OperationType.HOME.getValue());
        finish();
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }
}
