/*
 * Fetches one page of the sharing feed for the signed-in user and parses the reply's "items" array
 * into Share objects. The page number given to the constructor is kept in the public mPage so a
 * receiver can tell which page arrived. didSucceed fills mShareList and notifies the activity, the
 * fragment or the fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShareListOperation extends BaseOperation {

	public List<Share> mShareList;
	public int mPage;

	public GetShareListOperation(int page) {
		mPage = page;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/sharing/index";
		mPostParams = new RequestParams();

		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			// The page goes out as a decimal string, so page 2 is sent as "2"; both keys are
			// skipped when no user is signed in.
			mPostParams.put("page", String.valueOf(mPage));
		}
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// A reply without "items" leaves mShareList as it was, yet success is still
				// reported.
				mShareList = Share.fromJSONS(jsonArray.toString());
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
				// Failure is sent to the same receiver that success would have used.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
