/*
 * Asks the album-photo service whether the current user has praised one photo and keeps the answer
 * in mIsPraise for the calling activity. The request carries the current user's id as operatorId
 * together with the photo id.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetPraiseStatusOperation extends BaseOperation {

	public boolean mIsPraise;

	private String mPhotoId;

	public GetPraiseStatusOperation(String photoId) {
		mPhotoId = photoId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/album-photo/is-praise";
		mPostParams = new RequestParams();
		mPostParams.put("operatorId", User.getCurrentUser().getId());
		mPostParams.put("photoId", mPhotoId);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONObject object = JsonUtils.jsonObject(responseJson, "object");
			// Only the exact string "yes" counts as praised and anything else gives false; a
			// missing "object" or "isPraise" throws, and the catch reports didFail.
			if (object.getString("isPraise").equals("yes")) {
				mIsPraise = true;
			} else {
				mIsPraise = false;
			}

			// to UI
			mActivity.didSucceed(this);
		} catch (Exception e) {
			// to UI
			mActivity.didFail();
		}
	}
}
