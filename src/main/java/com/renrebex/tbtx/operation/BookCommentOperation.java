/*
 * Posts a comment on a book for the current user, optionally carrying a commentId, and reports
 * success to the activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 图书馆模块-点评接口
 */
public class BookCommentOperation extends BaseOperation {
	private String mBookId;
	private String mContent;
	private String mCommentId;

	public Comment mComment;

	public BookCommentOperation(String bookId, String content, String commentId) {
		super();
		mBookId = bookId;
		mContent = content;
		mCommentId = commentId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/lib-kindergarten/comment";
		mPostParams = new RequestParams();
		mPostParams.put("bookId", mBookId);
		// A logged-in user is required here, since getId is called without a null check.
		mPostParams.put("kuserId", User.getCurrentUser().getId());
		mPostParams.put("content", mContent);
		// commentId is left out only when null; an empty string would still be posted.
		if (mCommentId != null) {
			mPostParams.put("commentId", mCommentId);
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		mActivity.didSucceed(this);
	}
}
