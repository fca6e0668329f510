/*
 * Searches schoolbag entries by name within a type and kgroup id and parses the matches from
 * "items" into Schoolbag objects. initParams posts the three constructor values under type,
 * kgroupId and name. didSucceed fills mSchoolbagList and calls back the first non-null of activity
 * and fragment, otherwise the fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Schoolbag;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchoolbagSearchListOperation extends BaseOperation {

	public List<Schoolbag> mSchoolbagList;
	private String mType;
	private String mKgroupId;
	private String mName;

	public GetSchoolbagSearchListOperation(String type, String kgroupId, String name) {
		mType = type;
		mKgroupId = kgroupId;
		mName = name;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/schoolbag/search";
		mPostParams = new RequestParams();
		mPostParams.put("type", mType);
		mPostParams.put("kgroupId", mKgroupId);
		// The name is sent exactly as given; any trimming or empty-string handling is left to the
		// caller and the server.
		mPostParams.put("name", mName);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// When the reply has no "items" array the list keeps its old value, null for a
				// fresh operation.
				mSchoolbagList = Schoolbag.fromJSONS(jsonArray.toString());
			}
			// to UI
			if (mActivity != null) {
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// to UI
			if (mActivity != null) {
				// Failure uses the same receiver order as success.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
