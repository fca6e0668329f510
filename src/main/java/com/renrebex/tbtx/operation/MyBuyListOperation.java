/*
 * Lists the signed-in user's book orders filtered by status and parses the reply's "items" array
 * into Borrow objects, the same model the rental list uses. The constructor's status is kept in
 * mStutas and posted as status. didSucceed fills mBorrowList and notifies the first available
 * receiver.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBuyListOperation extends BaseOperation {

	public List<Borrow> mBorrowList;
	public String mStutas;

	public MyBuyListOperation(String stutas) {
		mStutas = stutas;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/lib-order/index";
		mPostParams = new RequestParams();

		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			// Here the key is plain "status", unlike the rental list's kuserEndStatus; no keys are
			// added without a signed-in user.
			mPostParams.put("status", mStutas);
		}
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// Left unchanged when the reply has no "items" array.
				mBorrowList = Borrow.fromJSONS(jsonArray.toString());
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
				// An exception thrown by a receiver's didSucceed also ends up here, since that
				// call is inside the try.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
