/*
 * Loads the user accounts linked to the signed-in user from the user-center service and parses
 * them from "items" into User objects. The current user's id is sent as kuserId, and the result is
 * handed to the calling activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSecondAccountListOperation extends BaseOperation {

	public List<User> mUserList;

	@Override
	protected void initParams() {

		// With no signed-in user neither the sub-URL nor the parameters are set here.
		if (User.getCurrentUser() != null) {
			mSubUrl = "/user-center/parent-minors";
			mPostParams = new RequestParams();
			mPostParams.put("kuserId", User.getCurrentUser().getId());
		}
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// Remains null when the reply has no "items" array, while the activity still gets
				// didSucceed.
				mUserList = User.fromJSONS(jsonArray.toString());
			}

			// return to UI
			mActivity.didSucceed(this);
		} catch (Exception e) {

			// return to UI
			mActivity.didFail();
		}
	}
}
