/*
 * Sends the fields of an edited Address (id, receiver, address and phone) with the current user as
 * operator, and then tells the activity listener.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Address;
import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class EditAddressOperation extends BaseOperation {
    public EditAddressOperation(Address address) {
        mAddress = address;
    }

    public Address mAddress;

    protected void initParams() {
        mSubUrl = "/user-center/modify-address";
        mPostParams = new RequestParams();
        User user = User.getCurrentUser();
        mPostParams.put("operatorId", user.getId());
        mPostParams.put("id", mAddress.getId());
        mPostParams.put("receiver", mAddress.getReceiver());
        mPostParams.put("address", mAddress.getAddress());
        // The address's mobile value is sent under the key phone.
        mPostParams.put("phone", mAddress.getMobile());
    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            // Nothing is parsed here, so the catch fires only if the listener's own didSucceed
            // throws, and that is turned into didFail.
            mActivity.didSucceed(this);
        } catch (Exception ex) {
            mActivity.didFail();
        }
    }
}
