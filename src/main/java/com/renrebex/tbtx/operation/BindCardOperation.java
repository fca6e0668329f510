/*
 * Binds a card number to the current user, reporting success to the activity without inspecting
 * the response body.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 绑定考勤卡接口
 */
public class BindCardOperation extends BaseOperation {
	private String mNumber;

	public BindCardOperation(String number) {
		super();
		mNumber = number;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/kaoqin/bind-card";
		mPostParams = new RequestParams();
		// With no current user only cardNumber is posted, without kuserId.
		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
		}
		mPostParams.put("cardNumber", mNumber);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			mActivity.didSucceed(this);
		} catch (Exception e) {
			mActivity.didFail();
		}
	}
}
