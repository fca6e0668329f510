/*
 * Sets a new password from two matching entries, using the phone and code handed in through the
 * Intent extras that openActivity writes. editPassword checks for empty fields, then a minimum
 * length of six, then equality, and shows the message of the first check that fails. When all
 * checks pass it posts FindPasswordOperation. didSucceed tells the user to log in again and closes
 * the screen.
 */
package com.renrebex.tbtx.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.FindPasswordOperation;

/**
 * 设置密码
 */
public class SettingPasswordActivity extends BaseActivity {

    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.btn_edit_pw)
    Button btnEditPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_password);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("设置新密码");
    }

    @OnClick(R.id.btn_edit_pw)
    public void editPassword() {
        if((TextUtils.isEmpty(etPassword.getText())) || (TextUtils.isEmpty(etPasswordAgain.getText()))) {
            showShortToast("密码不能为空");
        } else if((etPassword.getText().length()< 6) || (etPasswordAgain.getText().length() < 6)) {
            showShortToast("密码长度至少6位");
        } else if(!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
            showShortToast("两次密码不一致");
        } else {
            // Both extras are null if the screen was started without openActivity.
            String phone = getIntent().getStringExtra("phone");
            String code = getIntent().getStringExtra("code");
            FindPasswordOperation findPasswordOperation = new FindPasswordOperation(phone ,code , etPassword.getText().toString());
            findPasswordOperation.startPostRequest(this);
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        showShortToast("修改成功,请重新登录");
        finish();
    }

    /**
     * Callers must supply the phone and code, which editPassword reads back under the same keys.
     */
    public static void openActivity(Activity activity , String phone , String code){
        Intent intent = new Intent(activity , SettingPasswordActivity.class);
        intent.putExtra("phone" , phone);
        intent.putExtra("code" , code);
        activity.startActivity(intent);
    }

}
