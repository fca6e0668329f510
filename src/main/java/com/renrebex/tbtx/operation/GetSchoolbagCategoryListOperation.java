/*
 * Lists the schoolbag entries of one category, filtered by type and kgroup id, and converts the
 * reply's "items" array into Schoolbag objects. The three constructor arguments are stored and
 * posted unchanged by initParams. didSucceed stores the list and notifies the activity, the
 * fragment or the fragment activity, in that order.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Schoolbag;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchoolbagCategoryListOperation extends BaseOperation {

	public List<Schoolbag> mSchoolbagList;

	private String mType;
	private String mCategoryId;
	private String mKgroupId;

	public GetSchoolbagCategoryListOperation(String type, String categoryId , String kgroupId) {
		mType = type;
		mCategoryId = categoryId;
		mKgroupId=kgroupId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/schoolbag/category-index";
		mPostParams = new RequestParams();
		mPostParams.put("type", mType);
		mPostParams.put("categoryId", mCategoryId);
		// All three keys are put on every request, including the category id that distinguishes
		// this call from the plain category list.
		mPostParams.put("kgroupId", mKgroupId);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// An absent "items" array leaves mSchoolbagList unchanged while success is still
				// reported.
				mSchoolbagList = Schoolbag.fromJSONS(jsonArray.toString());
			}
			// to UI
			if (mActivity != null) {
				// The fragment activity is the fallback when both the activity and the fragment
				// are null.
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// to UI
			if (mActivity != null) {
				// An exception from parsing or from a receiver's didSucceed reaches this branch,
				// so a receiver may see both calls.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
