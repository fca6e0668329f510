/*
 * Fetches schoolbag categories for a type and a kgroup id, converts the reply's "items" array into
 * Schoolbag objects and hands the result to the caller. initParams sends only type and kgroupId,
 * and didSucceed fills mSchoolbagList and then chooses which UI receiver to notify.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Schoolbag;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetScBCategoryListOperation extends BaseOperation {

	public List<Schoolbag> mSchoolbagList;

	private String mType;
	private String mCategoryId;
	private String mKgroupId;

	public GetScBCategoryListOperation(String type, String kgroupId) {
		mType = type;
		mKgroupId = kgroupId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/schoolbag/categories";
		mPostParams = new RequestParams();
		mPostParams.put("type", mType);
		mPostParams.put("kgroupId", mKgroupId);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// Left as before when "items" is absent, so a receiver can get success with a null
				// list.
				mSchoolbagList = Schoolbag.fromJSONS(jsonArray.toString());
			}
			// to UI
			if (mActivity != null) {
				// Receivers are tried as activity, then fragment; the fragment activity is called
				// in the else branch without its own null check.
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// to UI
			if (mActivity != null) {
				// Because the success callbacks sit inside the try, an exception thrown by a
				// receiver's didSucceed also ends here and triggers didFail.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
