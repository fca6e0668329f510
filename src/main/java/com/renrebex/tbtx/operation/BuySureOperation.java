/*
 * Confirms receipt of an order for the current user and reports the result to whichever kind of
 * caller started it.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 确认收货接口
 */
public class BuySureOperation extends BaseOperation {
	private String mId;

	public BuySureOperation(String id) {
		super();
		mId = id;
	}

	@Override
	protected void initParams() {
		mSubUrl="/lib-order/confirm-receive";
		mPostParams = new RequestParams();
		// Both fields are skipped when no user is logged in, so the post then goes out with no
		// parameters.
		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			mPostParams.put("orderId", mId);
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// The response payload is not read; only the callback matters.
			if (mActivity != null) {
				mActivity.didSucceed(this);
			}else if(mFragment != null){
				mFragment.didSucceed(this);
			}else{
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			if (mActivity != null) {
				mActivity.didFail();
			}else if(mFragment != null){
				mFragment.didFail();
			}else{
				mFragmentAcitvity.didFail();
			}
		}
	}
}
