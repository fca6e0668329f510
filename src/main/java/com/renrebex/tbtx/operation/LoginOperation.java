/*
 * Signs a user in by posting a name and password to the login endpoint, and on success parses the
 * reply's "object" into a User for the calling activity. initParams picks the key for the name
 * through RegexUtils.checkMobile, and didSucceed stores the user before calling back.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.renrebex.tbtx.tools.RegexUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginOperation extends BaseOperation {

	/**
	 * Null after success if the reply carried no "object".
	 */
	public User mUser;

	private String mName;
	private String mPassword;

	public LoginOperation(String name, String password) {
		mName = name;
		mPassword = password;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/kuser/login";
		mPostParams = new RequestParams();

		// log in by mobile number or by user name
		if (RegexUtils.checkMobile(mName)) {
			// Only one of "mobile" or "username" is ever sent, depending on whether checkMobile
			// accepts the name.
			mPostParams.put("mobile", mName);
		} else {
			mPostParams.put("username", mName);
		}

		// The password is posted as given, with no change in this class.
		mPostParams.put("password", mPassword);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			// parse response json
			JSONObject jsonObject = JsonUtils.jsonObject(responseJson, "object");
			if (jsonObject != null) {
				mUser = User.fromJSON(jsonObject.toString());
			}
			// login success
			mActivity.didSucceed(this);
		} catch (Exception e) {
			// login fail
			mActivity.didFail();
		}
	}
}
