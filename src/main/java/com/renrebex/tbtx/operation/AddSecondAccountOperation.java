/*
 * Posts a second account built from a User's phone, password and relation together with mCode,
 * then stores the id returned under object.id on that same User for the activity to read.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 添加第二个账户信息接口
 */
public class AddSecondAccountOperation extends BaseOperation {
	public User mUser;
	private String mCode;

	public AddSecondAccountOperation(User user, String code) {
		super();
		mUser = user;
		mCode = code;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/user-center/add-parent-minor";
		mPostParams = new RequestParams();
		mPostParams.put("operatorId", User.getCurrentUser().getId());
		mPostParams.put("phone", mUser.getMobile());
		mPostParams.put("password", mUser.getPassword());
		mPostParams.put("relation", mUser.getRelation());
		mPostParams.put("code", mCode);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			String id = JsonUtils.jsonObject(result, "object").getString("id");
			mUser.setId(id);
			// Any exception here, including one thrown by the activity's own success handler, is
			// turned into didFail.
			mActivity.didSucceed(this);
		} catch (Exception e) {
			mActivity.didFail();
		}
	}
}
