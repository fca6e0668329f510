/*
 * Deletes an address by id on behalf of the current user and notifies the activity listener once
 * the call succeeds.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DelAddressOperation extends BaseOperation {
    public DelAddressOperation(String addressId) {
        mAddressId = addressId;
    }

    private String mAddressId;

    protected void initParams() {
        mSubUrl = "/user-center/delete-address";
        mPostParams = new RequestParams();
        User user = User.getCurrentUser();
        // Here the user id goes under the key operatorId rather than kuserId.
        mPostParams.put("operatorId", user.getId());
        mPostParams.put("id", mAddressId);
    }

    protected void didSucceed(JSONObject responseObject) {

        mActivity.didSucceed(this);
    }

}
