/*
 * Sets one of the current user's addresses, given by id, as the default, sending the user id and
 * the address id. Success is reported to the activity listener only.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DefaultAddressOperation extends BaseOperation {
    public DefaultAddressOperation(String addressId){
        mAddressId=addressId;
    }
    private String mAddressId;
    protected void initParams() {
        mSubUrl = "/user-center/default-address";
        mPostParams = new RequestParams();
        User user=User.getCurrentUser();
        // A signed-in user is needed, as its id is read directly.
        mPostParams.put("kuserId",user.getId());
        mPostParams.put("id",mAddressId);
    }

    protected void didSucceed(JSONObject responseObject) {
        mActivity.didSucceed(this);
    }

}
