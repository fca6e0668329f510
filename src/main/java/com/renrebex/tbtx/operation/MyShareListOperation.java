/*
 * Fetches one page of the sharings posted by a given user and parses the reply's "items" array
 * into Share objects. Unlike the feed list, the user id comes from the constructor and is sent as
 * operatorId, so no signed-in user is consulted. didSucceed fills mShareList and notifies the
 * first available receiver.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyShareListOperation extends BaseOperation {

	public List<Share> mShareList;
	public int mPage;
	private String mUserId;

	public MyShareListOperation(int page, String userId) {
		mPage = page;
		mUserId = userId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/user-center/my-sharing";
		mPostParams = new RequestParams();
		mPostParams.put("operatorId", mUserId);
		// The page is sent as a decimal string, so page 3 becomes "3".
		mPostParams.put("page", String.valueOf(mPage));
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// An absent "items" array leaves mShareList unchanged.
				mShareList = Share.fromJSONS(jsonArray.toString());
			}
			// return to UI
			if (mActivity != null) {
				// Order of preference: activity, then fragment; otherwise the fragment activity.
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// return to UI
			if (mActivity != null) {
				// Failures from parsing or from a receiver's success callback both land here.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
