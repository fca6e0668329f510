/*
 * Posts a limit to the platform-message endpoint, turns the "items" array of the reply into
 * Advertisement objects and reports back to the screen that started it. initParams builds the
 * request from the constructor's limit, and didSucceed fills advertisementList before calling the
 * activity or the fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlatformMessageOperation extends BaseOperation {

	/**
	 * Stays at its previous value, null for a new operation, when the reply has no "items" array;
	 * success is still reported in that case.
	 */
	public List<Advertisement> advertisementList;

	private String mLimit;

	public GetPlatformMessageOperation(String limit) {
		mLimit = limit;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/announcement/platform-message";
		mPostParams = new RequestParams();
		mPostParams.put("limit", mLimit);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				advertisementList = Advertisement.fromJSONS(jsonArray.toString());
			}

			// to UI
			if (mActivity != null) {
				// The activity is preferred; the fragment activity is called only when the
				// activity is null, and if both are null no callback happens.
				mActivity.didSucceed(this);
			} else if (mFragmentAcitvity != null) {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {

			// Failure follows the same order, but only the fragment activity's didFail receives
			// this operation.
			if (mActivity != null) {
				mActivity.didFail();
			} else if (mFragmentAcitvity != null) {
				mFragmentAcitvity.didFail(this);
			}
		}
	}
}
