/*
 * Lists the signed-in user's rentals filtered by a status value and parses the reply's "items"
 * array into Borrow objects. The status passed to the constructor is kept public in mStutas and
 * sent as kuserEndStatus. didSucceed fills mBorrowList and calls the activity, the fragment or the
 * fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBorrowListOperation extends BaseOperation {

	public List<Borrow> mBorrowList;
	public String mStutas;

	public MyBorrowListOperation(String stutas) {
		mStutas = stutas;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/lib-rent/parent-index";
		mPostParams = new RequestParams();

		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			// The status is sent under kuserEndStatus; neither key is added when no user is signed
			// in.
			mPostParams.put("kuserEndStatus", mStutas);
		}
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// Keeps its old value when "items" is missing, while success is still reported.
				mBorrowList = Borrow.fromJSONS(jsonArray.toString());
			}
			// return to UI
			if (mActivity != null) {
				// The fragment activity receives the callback only when both the activity and the
				// fragment are null.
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
