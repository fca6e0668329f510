/*
 * Posts a share of text content with optional photos for the current user and reports success to
 * the activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 *分享接口
 */
public class AddShareOperation extends BaseOperation {
	private String mContent;
	private String mPhotos;

	public AddShareOperation(String content, String photos) {
		super();
		mContent = content;
		mPhotos = photos;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/sharing/add";
		mPostParams = new RequestParams();
		mPostParams.put("kuserId", User.getCurrentUser().getId());
		mPostParams.put("content", mContent);
		// photos is left out when null or empty rather than sent blank, while content is always
		// included.
		if (mPhotos != null && !mPhotos.equals("")) {
			mPostParams.put("photos", mPhotos);
		}
	}


	@Override
	protected void didSucceed(JSONObject result) {
		mActivity.didSucceed(this);
	}
}
