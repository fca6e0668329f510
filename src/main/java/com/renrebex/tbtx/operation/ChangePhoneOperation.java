/*
 * Posts a new mobile number with a code for the current user and notifies whichever caller started
 * it, without reading the response payload.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 绑定手机修改接口
 */
public class ChangePhoneOperation extends BaseOperation {
	private String mPhone;
	private String mCode;

	public ChangePhoneOperation(String phone, String code) {
		super();
		mPhone = phone;
		mCode = code;
	}

	@Override
	protected void initParams() {
		mSubUrl="/user-center/modify-mobile";
		mPostParams = new RequestParams();
		// All three fields depend on a logged-in user; otherwise the request carries no
		// parameters.
		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			mPostParams.put("mobile", mPhone);
			mPostParams.put("code", mCode);
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// Caller order matches BaseOperation: activity first, then fragment, else the fragment
			// activity.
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
