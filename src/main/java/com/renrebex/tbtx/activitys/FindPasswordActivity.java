/*
 * Collects a phone number and an SMS code, then hands both to SettingPasswordActivity. The send
 * button checks the number with RegexUtils.checkMobile, starts the CountDownButtonHelper on that
 * button and posts a SendCodeOperation. The confirm button checks the number again and requires a
 * non-empty code before opening the next screen and finishing this one. The code is not checked
 * here; it is only carried forward.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.SendCodeOperation;
import com.renrebex.tbtx.tools.CountDownButtonHelper;
import com.renrebex.tbtx.tools.RegexUtils;

public class FindPasswordActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_send_code)
    Button btnSendCode;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    CountDownButtonHelper countDownButtonHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        // Binding must follow setContentView so the ids resolve, and precede initView, which reads
        // every bound field.
        ButterKnife.bind(this);
        super.initBaseView();
        initView();

    }

    private void initView() {
        mTvTitle.setText("找回密码");

        // One helper is built per screen and reused by every send click, so repeated clicks all
        // drive the same button.
        countDownButtonHelper = new CountDownButtonHelper(btnSendCode, "发送验证码", 60, 1);
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(!RegexUtils.checkMobile(etPhone.getText().toString())) {
                    showShortToast("手机号码不正确");
                    return;
                } else {
                    // The countdown starts before the request is sent and does not depend on the
                    // request's outcome.
                    countDownButtonHelper.start();
                    sendCode();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!RegexUtils.checkMobile(etPhone.getText().toString())) {
                    showShortToast("手机号码不正确");
                    return;
                }
                if(TextUtils.isEmpty(etCode.getText())) {
                    showShortToast("验证码不能为空");
                    return;
                }
                // Both values are read as strings at this moment; edits made after this click do
                // not reach the next screen.
                SettingPasswordActivity.openActivity(FindPasswordActivity.this, etPhone.getText().toString(), etCode.getText().toString());
                finish();

            }
        });



    }

    private void sendCode() {
        SendCodeOperation sendCodeOperation = new SendCodeOperation(etPhone.getText().toString());
        sendCodeOperation.startPostRequest(this);
    }

    /**
     * The only reaction to a finished request is closing the progress dialog; no field changes.
     */
    @Override public void didSucceed(BaseOperation operation) {
        stopCusDialog();
    }
}
