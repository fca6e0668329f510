/*
 * Fetches the details of one sharing for the signed-in user and maps the reply's "object" to a
 * Share through JsonUtils.fromJson. The result lands in mShare, and the first available UI
 * receiver is told of success or failure.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetShareDetailOperation extends BaseOperation {

	public Share mShare;

	private String mId;

	public GetShareDetailOperation(String id) {
		mId = id;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/sharing/details";
		mPostParams = new RequestParams();

		// The user and sharing ids are sent only when a user is signed in; otherwise the
		// parameters stay empty.
		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			mPostParams.put("sharingId", mId);
		}
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			// org.json's getJSONObject throws when "object" is absent or not an object, so such
			// replies go straight to the catch and report didFail.
			JSONObject jsonObject = responseJson.getJSONObject("object");
			if (jsonObject != null) {
				// The object is serialised back to text and handed to JsonUtils.fromJson for
				// mapping onto Share.
				mShare = JsonUtils.fromJson(jsonObject.toString(), Share.class);
			}
			if (mActivity != null) {
				// Callback order: activity, then fragment, then the fragment activity as the last
				// resort.
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// return to UI
			if (mActivity != null) {
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
