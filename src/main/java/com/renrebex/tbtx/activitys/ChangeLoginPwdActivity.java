/*
 * Reads the old password, the new password and its confirmation, and checks them in a fixed order,
 * showing a toast only for the first failure. When every check passes, it shows a waiting dialog
 * and posts a ChangePasswordOperation. On success it closes the dialog, shows a toast and finishes
 * the activity.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.ChangePasswordOperation;

// 修改登录密码
public class ChangeLoginPwdActivity extends BaseActivity {
    @Bind(R.id.et_change_old_password)
    EditText etChangeOldPassword;
    @Bind(R.id.et_change_new_password)
    EditText etChangeNewPassword;
    @Bind(R.id.et_change_new_password_again)
    EditText etChangeNewPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_login_password);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText(R.string.change_password);
    }

    /**
     * Checks run in order: old password empty, new password empty, new password shorter than 6
     * characters, confirmation empty, then a mismatch. For example, a new password of "abc12" has
     * length 5, so the length toast shows even if the confirmation is still blank.
     */
    @OnClick(R.id.btn_change_login_submit)
    public void sure(View v) {
        String oldPwd = etChangeOldPassword.getText().toString();
        String newPwd = etChangeNewPassword.getText().toString();
        String newPwdAgain = etChangeNewPasswordAgain.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            showShortToast(R.string.input_old_password);
        } else if (TextUtils.isEmpty(newPwd)) {
            showShortToast(R.string.input_new_password);
        } else if (newPwd.length() < 6) {
            showShortToast("新密码至少为6位");
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            showShortToast(R.string.input_new_password_again);
        } else if (!newPwdAgain.equals(newPwd)) {
            showShortToast(R.string.difference_password);
        } else {
            waittingDialog();
            ChangePasswordOperation operation = new ChangePasswordOperation(oldPwd, newPwd);
            operation.startPostRequest(this);
        }
    }

    /**
     * The operation type is not checked, because this activity only ever starts a
     * ChangePasswordOperation.
     */
    @Override
    public void didSucceed(BaseOperation baseOper) {
        stopCusDialog();
        showShortToast(R.string.change_success);
        finish();
    }
}
