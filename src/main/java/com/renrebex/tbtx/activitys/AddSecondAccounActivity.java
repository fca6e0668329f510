/*
 * Screen that either adds a sub-account or edits and deletes an existing one, chosen by the "Type"
 * intent extra that initView reads. Each user action first checks the fields, then starts a
 * network operation with this activity as its listener. Results come back through didSucceed,
 * which branches on the exact class of the operation. A successful code send starts a 60-second
 * TimeCount that blocks further sends through mCanSend until it finishes. The relation picked in
 * ChooseRelationActivity is kept in mRelation and sent by both add and edit. Add, edit and delete
 * all finish by returning RESULT_OK with extras to the caller.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.AddSecondAccountOperation;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DelSecondAccountOperation;
import com.renrebex.tbtx.operation.EditSecondAccountOperation;
import com.renrebex.tbtx.operation.SendCodeOperation;

/**
 * 添加、修改子账号
 */
public class AddSecondAccounActivity extends BaseActivity {

    @Bind(R.id.et_second_account_phone)
    EditText etSecondAccountPhone;
    @Bind(R.id.et_second_account_code)
    EditText etSecondAccountCode;
    @Bind(R.id.tv_second_account_send)
    TextView tvSecondAccountSend;
    @Bind(R.id.et_second_account_password)
    EditText etSecondAccountPassword;
    @Bind(R.id.tv_second_account_relation)
    TextView tvSecondAccountRelation;//关系
    @Bind(R.id.llyt_second_account_relation)
    LinearLayout llytSecondAccountRelation;//关系
    @Bind(R.id.llyt_second_account_phone)
    LinearLayout llytSecondAccountPhone;//手机号
    @Bind(R.id.tv_add_second_account_phone)
    TextView tvSecondAccountPhone;
    @Bind(R.id.btn_second_account_delete)
    Button btnDelete;


    /**
     * Request code for the relation picker, matched again in onActivityResult.
     */
    private final int RELATION = 9;

    /**
     * Relation code that is sent to the server; its display name goes only into
     * tvSecondAccountRelation. While empty, add refuses to submit.
     */
    private String mRelation = "";//关系
    /**
     * initView treats only "edit" as editing, while add treats only "add" as adding, so any other
     * value gets the add layout but the edit submit path.
     */
    private String mType = "";
    private User mUser;//子账号对象
    /**
     * Set to false after a successful code send and back to true when the countdown finishes.
     */
    private boolean mCanSend = true;//是否可以发送验证码
    private TimeCount mTimeCount;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_second_account);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView() {
        // The caller must supply the "Type" extra; if it is absent, getStringExtra returns null
        // and the equals call throws.
        mType = getIntent().getStringExtra("Type");
        if (mType.equals("edit")) {//修改操作
            // Edit mode expects a serializable User under "user". Its relation is preloaded into
            // mRelation, so submitting without reopening the picker keeps the current relation.
            mUser = (User) getIntent().getSerializableExtra("user");
            etSecondAccountPhone.setText(mUser.getMobile());
            tvSecondAccountRelation.setText(User.relation(mUser.getRelation()));
            mRelation = mUser.getRelation();

            mTvTitle.setText("修改子账号");
            btnDelete.setVisibility(View.VISIBLE);
            // In edit mode the phone input row is hidden and the number is shown read-only
            // instead.
            llytSecondAccountPhone.setVisibility(View.GONE);
            tvSecondAccountPhone.setVisibility(View.VISIBLE);
            tvSecondAccountPhone.setText("手机号:" + mUser.getMobile());
            etSecondAccountPassword.setHint("需要修改密码请输入新密码");
        } else {//添加操作
            mTvTitle.setText("添加子账号");
            btnDelete.setVisibility(View.GONE);
            tvSecondAccountPhone.setVisibility(View.GONE);
            llytSecondAccountPhone.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.tv_second_account_send)
    public void send(View view) {//发送验证码
        // While a countdown runs, taps are ignored without any message.
        if (mCanSend) {
            // Rejects an empty number or one shorter than 11 characters, so a 10-character entry
            // shows the toast; longer entries pass.
            if (TextUtils.isEmpty(etSecondAccountPhone.getText()) || etSecondAccountPhone.length() < 11) {
                showShortToast(R.string.please_input_phonenumber_txt);
            } else {
                waittingDialog();
                SendCodeOperation sendCodeOperation = new SendCodeOperation(etSecondAccountPhone.getText().toString());
                // mCanSend is only cleared in didSucceed, so a failed request leaves sending
                // enabled.
                sendCodeOperation.startPostRequest(this);
            }

        }
    }

    @OnClick(R.id.btn_second_account_delete)
    public void delete(View view) {//删除账号
        setBuilder("操作", "是否删除该账号?", null, this);
    }

    @Override
    protected void onBuilderExcute(Bundle data) {
        waittingDialog();
        DelSecondAccountOperation delSecondAccountOperation = new DelSecondAccountOperation(mUser.getId());
        delSecondAccountOperation.startPostRequest(this);
    }

    @OnClick(R.id.btn_second_account_submit)
    public void add(View view) {//添加或修改子账号

        // Checks run in order and stop at the first failure: phone not empty, code at least 6
        // characters, password, then relation. The phone length is not checked here.
        if (mType.equals("add")) {
            String phone = etSecondAccountPhone.getText().toString();
            String password = etSecondAccountPassword.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showShortToast(R.string.please_input_phonenumber_txt);
            } else if (TextUtils.isEmpty(etSecondAccountCode.getText()) || etSecondAccountCode.length() < 6) {//验证码为空
                showShortToast(R.string.input_send_code);
            } else if (TextUtils.isEmpty(password)) {
                showShortToast(R.string.input_password);
            } else if (TextUtils.isEmpty(mRelation)) {
                showShortToast(R.string.choose_relation);
            } else {
                // Adding builds a fresh User, while the edit branch below updates the passed-in
                // mUser in place.
                mUser = new User();
                mUser.setPassword(password);
                mUser.setMobile(phone);
                mUser.setRelation(mRelation);
                waittingDialog();
                AddSecondAccountOperation operation = new AddSecondAccountOperation(mUser, etSecondAccountCode.getText().toString());
                operation.startPostRequest(this);

            }
        } else {
            // Editing skips validation, so an empty password field is passed on as an empty
            // password together with the current relation.
            String password = etSecondAccountPassword.getText().toString();
            mUser.setPassword(password);
            mUser.setRelation(mRelation);
            waittingDialog();
            EditSecondAccountOperation editSecondAccountOperation = new EditSecondAccountOperation(mUser);
            editSecondAccountOperation.startPostRequest(this);

        }


    }

    @OnClick(R.id.llyt_second_account_relation)
    public void relation(View view) {//选择关系
        Intent intent = new Intent(this, ChooseRelationActivity.class);
        // The chosen relation comes back in onActivityResult under RELATION.
        startActivityForResult(intent, RELATION);
    }

    /**
     * Drives the send label while sending is blocked: it shows the remaining seconds on each tick
     * and restores the resend text and mCanSend when it finishes.
     */
    class TimeCount extends CountDownTimer {// 定义一个倒计时的内部类
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        public void onFinish() {// 计时完毕时触发
            tvSecondAccountSend.setText("重新发送");
            mCanSend = true;
        }

        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 59400 ms remaining shows as "59s".
            tvSecondAccountSend.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Compares exact classes rather than using instanceof, so each operation type reaches only
        // its own branch.
        if (operation.getClass().equals(AddSecondAccountOperation.class)) {//添加
            AddSecondAccountOperation addOperation = (AddSecondAccountOperation) operation;
            // If the response carried no user, the dialog is closed but the screen stays open with
            // no message.
            if (addOperation.mUser != null) {
                showShortToast(R.string.add_success);
                Intent intent = new Intent();
                intent.putExtra("user", addOperation.mUser);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (operation.getClass().equals(EditSecondAccountOperation.class)) {
            EditSecondAccountOperation editOperation = (EditSecondAccountOperation) operation;
            if (editOperation.mUser != null) {
                showShortToast(R.string.edit_success);
                Intent intent = new Intent();
                intent.putExtra("user", editOperation.mUser);
                // The "edit" type lets the caller tell an edit from an add, whose result carries
                // only the user.
                intent.putExtra("type", "edit");
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (operation.getClass().equals(SendCodeOperation.class)) {
            mCanSend = false;
            // 60000 ms in total with a tick every 1000 ms gives a countdown of about 60 seconds.
            mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();

        } else if (operation.getClass().equals(DelSecondAccountOperation.class)) {
            showShortToast(R.string.del_success);
            Intent intent = new Intent();
            // A delete result carries the type string "detel" and no user.
            intent.putExtra("type", "detel");
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the timer stops writing to the send label after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous relation unchanged; data is only read when the
        // result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == RELATION) {
                mRelation = data.getStringExtra("relation");
                tvSecondAccountRelation.setText(data.getStringExtra("name"));
            }
        }
    }
}
