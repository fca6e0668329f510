/*
 * Posts a comment for a book order under /lib-order, sending the given id as orderId and commentId
 * only when non-empty; success requires object.id in the response.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 买书点评接口
 */
public class BuyCommentOperation extends BaseOperation {
	public BuyCommentOperation(String bookId,String content, String id,String commentId) {
		super();
		mBookId = bookId;
		mContent = content;
		mId = id;
		mCommentId = commentId;
	}

	/**
	 * These run before the constructor body, so the constructor's values always overwrite the
	 * empty strings.
	 */
	private String mBookId = "";
	private String mContent = "";
	private String mId = "";
	private String mCommentId = "";

	@Override
	protected void initParams() {
		mSubUrl = "/lib-order/comment";
		mPostParams = new RequestParams();
		mPostParams.put("kuserId", User.getCurrentUser().getId());
		mPostParams.put("bookId", mBookId);
		mPostParams.put("content", mContent);
		mPostParams.put("orderId", mId);
		if(!mCommentId.equals("")){
			mPostParams.put("commentId", mCommentId);
		}
	}


	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// The value is discarded; this only makes a response that lacks object.id fail.
			JsonUtils.jsonObject(result, "object").getString("id");
			mActivity.didSucceed(this);
		} catch (Exception e) {
			mActivity.didFail();
		}
	}
}
