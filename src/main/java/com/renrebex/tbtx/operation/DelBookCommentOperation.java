/*
 * Deletes a book comment using its id and the book id, sending no user id. It also keeps a list
 * position for the activity listener to read after success.
 */
package com.renrebex.tbtx.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DelBookCommentOperation extends BaseOperation {
    /**
     * The position is never sent to the server. It is only carried back to the listener through
     * didSucceed(this).
     */
    public int mPosition;

    public DelBookCommentOperation(String commentId, String bookId, int position) {
        mCommentId = commentId;
        mBookId = bookId;
        mPosition = position;
    }

    private String mCommentId;
    private String mBookId;

    protected void initParams() {
        mSubUrl = "/lib-kindergarten/delete-comment";
        mPostParams = new RequestParams();
        mPostParams.put("id", mCommentId);
        mPostParams.put("bookId", mBookId);

    }

    protected void didSucceed(JSONObject responseObject) {


        mActivity.didSucceed(this);

    }

}
