/*
 * Collects the text of a book comment, or of a reply to one, and submits it. The intent's "type"
 * picks the mode: "1" means a new comment, and any other value means a reply to "name". The
 * title-bar confirm button checks for empty text, then commentBook posts BookCommentOperation with
 * the book id, the text and an optional "commentId". didSucceed returns RESULT_OK to the caller
 * and closes.
 */
package com.renrebex.tbtx.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BookCommentOperation;

/**
 * 图书评论/回复
 */
public class BookCommentActivity extends BaseActivity {
    @Bind(R.id.et_comment)
    EditText etComment;

    private String mBookId;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
        super.initBaseView();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBookId = getIntent().getStringExtra("bookId");
        mType = getIntent().getStringExtra("type");
        // A missing "type" extra counts as a reply, since only the exact string "1" selects
        // comment mode.
        if ("1".equals(mType)) {
            mTvTitle.setText(R.string.comment);
            etComment.setHint("喜欢它，就赞美它");
        } else {
            mTvTitle.setText(R.string.reply);
            String name = getIntent().getStringExtra("name");
            etComment.setHint("回复:" + name);
        }

        mTvRigthTitle.setText(R.string.sure);
        mTvRigthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected, and the toast wording follows the same mode.
                if (TextUtils.isEmpty(etComment.getText())) {
                    if ("1".equals(mType)) {
                        showShortToast("评论不能为空");
                    } else {
                        showShortToast("回复不能为空");
                    }
                } else {
                    waittingDialog();
                    commentBook();
                }
            }
        });
    }

    private void commentBook() {
        // commentId stays null when the intent lacks it, and the operation receives it as is.
        String commentId = null;
        if (getIntent().getStringExtra("commentId") != null) {
            commentId = getIntent().getStringExtra("commentId");
        }
        BookCommentOperation bookCommentOperation = new BookCommentOperation(mBookId, etComment.getText().toString(), commentId);
        bookCommentOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        setResult(Activity.RESULT_OK, null);
        if ("1".equals(mType)) {
            showShortToast("评论成功");
        } else {
            showShortToast("回复成功");
        }
        finish();
    }
}
