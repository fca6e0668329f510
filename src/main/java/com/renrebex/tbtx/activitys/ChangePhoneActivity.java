/*
 * Lets the user change the account's phone number in two network steps: send asks for a
 * verification code for the entered number, and add submits the number together with the code.
 * Both requests report back through didSucceed, which tells them apart by operation class. A code
 * request starts a 60-second countdown that blocks further sends through mCanSend. A change
 * request writes the new number into the current User and closes the screen, and onDestroy cancels
 * any countdown still running.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.ChangePhoneOperation;
import com.renrebex.tbtx.operation.SendCodeOperation;

public class ChangePhoneActivity extends BaseActivity {
    @Bind(R.id.et_change_phone_phone)
    EditText etPhone;
    @Bind(R.id.et_change_phone_code)
    EditText etCode;
    @Bind(R.id.tv_change_phone_send)
    TextView tvSend;

    private final int RELATION = 9;
    private boolean mCanSend = true;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView() {
        mTvTitle.setText("修改手机号");
    }


    /**
     * UI组件的点击事件
     */
    @OnClick(R.id.tv_change_phone_send)
    public void send(View view) {
        // While mCanSend is false during the countdown, taps are ignored and no message is shown.
        if (mCanSend) {
            // The number needs at least 11 characters: 10 digits shows the prompt, 11 or more
            // sends the request.
            if (TextUtils.isEmpty(etPhone.getText()) || etPhone.length() < 11) {
                showShortToast(R.string.please_input_phonenumber_txt);
            } else {
                waittingDialog();
                SendCodeOperation sendCodeOperation = new SendCodeOperation(etPhone.getText().toString());
                sendCodeOperation.startPostRequest(this);
            }
        }
    }

    @OnClick(R.id.btn_change_phone_submit)
    public void add(View view) {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.please_input_phonenumber_txt);
        } else if (TextUtils.isEmpty(etCode.getText()) || etCode.length() < 6) {
            showShortToast(R.string.input_send_code);
        } else {
            waittingDialog();
            ChangePhoneOperation operation = new ChangePhoneOperation(phone, etCode.getText().toString());
            operation.startPostRequest(this);
        }
    }


    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // The comparison is on the exact class, so a subclass of either operation matches neither
        // branch.
        if (operation.getClass().equals(ChangePhoneOperation.class)) {
            User user = User.getCurrentUser();
            // The current user is updated from the phone field and stored back through
            // setCurrentUser before the screen closes.
            user.setMobile(etPhone.getText().toString());
            User.setCurrentUser(user);
            showShortToast(R.string.change_success);
            finish();
        } else if (operation.getClass().equals(SendCodeOperation.class)) {
            mCanSend = false;
            // 60000 ms in total with 1000 ms ticks gives about one onTick per second until
            // onFinish.
            mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimeCount stays null if no code request has succeeded yet.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * An inner class, so onTick and onFinish can write the activity's tvSend and reset mCanSend.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvSend.setText("重新发送");
            // Sending becomes possible again only once the countdown completes; cancelling it in
            // onDestroy skips this.
            mCanSend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 4500 ms remaining shows as "4s".
            tvSend.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
