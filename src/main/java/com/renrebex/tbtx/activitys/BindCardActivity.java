/*
 * Lets the user enter and submit an attendance card number. The field is prefilled with the number
 * stored on the current user. onBindCard sends BindCardOperation, and didSucceed saves the entered
 * number back onto the current user before closing.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BindCardOperation;

import cz.msebera.android.httpclient.util.TextUtils;

/**
 * 绑定考勤卡号
 */

public class BindCardActivity extends BaseActivity {
    @Bind(R.id.et_bind_card)
    EditText etNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_card);
        super.initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText("绑定考勤卡号");

        if (User.getCurrentUser().getCardNumber() != null) {
            etNumber.setText(User.getCurrentUser().getCardNumber());
        }
    }

    @OnClick(R.id.btn_bind_card)
    public void onBindCard() {
        // An empty field only shows the hint toast. Otherwise the keyboard is hidden and the
        // waiting dialog is shown before the request starts.
        if (TextUtils.isEmpty(etNumber.getText())) {
            showShortToast(R.string.bind_card_hint);
        } else {
            hideKey();
            waittingDialog();
            BindCardOperation bindCardOperation = new BindCardOperation(etNumber.getText().toString());
            bindCardOperation.startPostRequest(this);
        }
    }


    @Override
    public void didSucceed(BaseOperation operation) {
        super.stopCusDialog();

        // The number saved is the field's text at the moment of success. The edited user is passed
        // back through setCurrentUser rather than only being changed in place.
        User user = User.getCurrentUser();
        user.setCardNumber(etNumber.getText().toString());
        User.setCurrentUser(user);
        showShortToast(R.string.bind_success);
        finish();
    }
}
