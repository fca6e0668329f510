/*
 * Posts the current user's id to /user-center/info, replaces the stored current user with the
 * returned object, then tells mFragment whether it worked.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Fetches the current user from the server and stores it in place of the stored one.
 */
public class UserInfoOperation extends BaseOperation {

    @Override
    protected void initParams() {
        mSubUrl = "/user-center/info";
        mPostParams = new RequestParams();
        // A current user must already be stored, because its id is read here.
        mPostParams.put("kuserId", User.getCurrentUser().getId());
    }

    @Override
    protected void didSucceed(JSONObject responseJson) {
        try {
            JSONObject jsonObject = JsonUtils.jsonObject(responseJson, "object");
            User.setCurrentUser(User.fromJSON(jsonObject.toString()));
            mFragment.didSucceed(this);
        } catch (Exception e) {
            // Any exception in the steps above, one thrown by the fragment's didSucceed included,
            // is reported as a failure.
            mFragment.didFail();
        }
    }
}
