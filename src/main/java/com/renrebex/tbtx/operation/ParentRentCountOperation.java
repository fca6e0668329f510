/*
 * Fetches rental counts for the current user and parses the reply's "object" into a Count.
 * initParams sends only the user's id, and didSucceed stores mCount and then notifies the
 * activity, the fragment or the fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Count;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ParentRentCountOperation extends BaseOperation {

	public Count mCount;

	@Override
	protected void initParams() {
		mSubUrl = "/lib-rent/parent-rent-count";
		mPostParams = new RequestParams();
		// The current user is read without a check, so this request expects someone to be signed
		// in.
		mPostParams.put("kuserId", User.getCurrentUser().getId());
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONObject jsonObject = JsonUtils.jsonObject(responseJson, "object");
			if (jsonObject != null) {
				// mCount stays null when "object" is absent, yet success is still reported.
				mCount = Count.fromJSON(jsonObject.toString());
			}
			// return to UI
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// return to UI
			if (mActivity != null) {
				// Failure is routed to the same receiver that success would use.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
