/*
 * Posts a borrow request for one book on behalf of the current user, who must be non-null because
 * getId is called unchecked, and signals success to the activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 借阅图书接口
 */
public class BorrowBookOperation extends BaseOperation {
	private String mBookId;

	public BorrowBookOperation(String bookId) {
		super();
		mBookId = bookId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/lib-rent/add";
		mPostParams = new RequestParams();
		mPostParams.put("kuserId", User.getCurrentUser().getId());
		mPostParams.put("bookId", mBookId);
	}


	@Override
	protected void didSucceed(JSONObject result) {
		mActivity.didSucceed(this);
	}
}
