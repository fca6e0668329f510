/*
 * Lets the user write a comment on a borrow record passed in as the "borrow" extra. Tapping the
 * title bar's right-hand text sends the comment with the record's book id and id. On success it
 * shows a toast, notifies the borrow lists over EventBus and closes.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BorrowCommentOperation;

import de.greenrobot.event.EventBus;

public class AddBorrowCommentActivity extends BaseActivity {

    @Bind(R.id.et_add_comment_content)
    EditText etContent;
    private Borrow mBorrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borrow_comment);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();

        // Read after initView, but the record is only used when the confirm text is tapped, so
        // this order does not affect the click handler.
        mBorrow = (Borrow) getIntent()
                .getSerializableExtra("borrow");
    }

    private void initView() {
        mTvTitle.setText(R.string.comment);
        mTvRigthTitle.setText(R.string.sure);
        // onClick passes every click to the base class before checking for the confirm view.
        mTvRigthTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_desc: {
                // An empty comment only gets a toast, and no request is sent.
                if (TextUtils.isEmpty(etContent.getText())) {
                    showShortToast(R.string.input_content);
                } else {
                    waittingDialog();
                    BorrowCommentOperation op = new BorrowCommentOperation(
                            mBorrow.getBookId(),
                            etContent
                                    .getText().toString(),
                            mBorrow.getId(), "");
                    op.startPostRequest(this);
                }
            }
            break;
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Only a BorrowCommentOperation reply, matched by exact class, takes the success path; any
        // other reply just closes the dialog.
        if (operation.getClass().equals(
                BorrowCommentOperation.class)) {
            showShortToast(R.string.comment_succes);
            // The record moves from the "3" (待评价) list to the "10" list, and both are told to
            // reload.
            EventBus.getDefault().post("3");
            EventBus.getDefault().post("10");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
