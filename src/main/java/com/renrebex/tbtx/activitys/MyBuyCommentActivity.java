/*
 * Posts a comment for the book of the order passed in the "borrow" extra, using the book id and
 * the order id from that object. The right title's tap is checked for empty text before the
 * request starts. The success callback closes the wait dialog, posts the two list events and
 * finishes the screen.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BuyCommentOperation;

import de.greenrobot.event.EventBus;

/**
 * Comments on the book of a received order, passed in as the "borrow" extra; once sent, the
 * order moves from the "3" (待评价) list to the "10" list, and both are told to reload.
 */
public class MyBuyCommentActivity extends BaseActivity {

    private EditText etContent;
    private Borrow mBorrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borrow_comment);
        super.initBaseView();
        etContent = (EditText) findViewById(R.id.et_add_comment_content);
        // Read once here; the tap handler uses this object for both ids.
        mBorrow = (Borrow) getIntent().getSerializableExtra("borrow");
        mTvTitle.setText(R.string.comment);
        mTvRigthTitle.setText(R.string.sure);
        mTvRigthTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_desc) {
            // Only a zero-length field is rejected; whitespace-only text is sent.
            if (TextUtils.isEmpty(etContent.getText())) {
                showShortToast(R.string.input_content);
            } else {
                waittingDialog();
                // Arguments in order are the book id, the comment text, the order id and an empty
                // string.
                new BuyCommentOperation(mBorrow.getBookId(), etContent.getText().toString(),
                        mBorrow.getId(), "").startPostRequest(this);
            }
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        showShortToast(R.string.comment_succes);
        // The events are plain strings; the order lists that subscribe to "3" and "10" reload on
        // them.
        EventBus.getDefault().post("3");
        EventBus.getDefault().post("10");
        finish();
    }
}
