/*
 * Resets a password from a mobile number, a code and the new password. No user id is sent, so no
 * signed-in user is needed.
 */
package com.renrebex.tbtx.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FindPasswordOperation extends BaseOperation {
    public FindPasswordOperation(String phoneNum,String code,String pw){
        mPhoneNum=phoneNum;
        mCode=code;
        mPassword=pw;
    }
        private String mPhoneNum;
        private String mCode;
        private String mPassword;
    protected void initParams() {

        mSubUrl = "/user-center/reset-password";
        mPostParams = new RequestParams();
        mPostParams.put("mobile", mPhoneNum);
        mPostParams.put("password", mPassword);
        mPostParams.put("code", mCode);
    }
    protected void didSucceed(JSONObject responseObject) {

        // Nothing is read from the response, and only the activity listener is told.
        mActivity.didSucceed(this);
    }

}
