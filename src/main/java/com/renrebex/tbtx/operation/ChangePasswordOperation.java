/*
 * Posts a password change for the current user and notifies the activity, fragment or fragment
 * activity that started it, ignoring the response payload.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 密码修改接口
 */
public class ChangePasswordOperation extends BaseOperation {
	private String mOldPassword, mNewPassword;

	public ChangePasswordOperation(String oldPwd, String newPwd) {
		super();
		mOldPassword = oldPwd;
		mNewPassword = newPwd;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/user-center/change-password";
		mPostParams = new RequestParams();
		// With no current user nothing is added and an empty post is sent.
		if (User.getCurrentUser() != null) {
			mPostParams.put("operatorId", User.getCurrentUser().getId());
			mPostParams.put("oldPassword", mOldPassword);
			mPostParams.put("newPassword", mNewPassword);
			// The new password fills both newPassword and repeatNewPassword, so the two always
			// match in the request.
			mPostParams.put("repeatNewPassword", mNewPassword);
		}
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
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
