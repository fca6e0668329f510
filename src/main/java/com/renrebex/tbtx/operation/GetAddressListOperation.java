/*
 * Loads the current user's address list from the response's "items" array and passes the result to
 * the activity listener.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Address;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAddressListOperation extends BaseOperation {

    public List<Address> mAddressList;

    protected void initParams() {
        // With no current user, neither mSubUrl nor mPostParams is touched here.
        if (User.getCurrentUser() != null) {
            mSubUrl = "/user-center/addresses";
            mPostParams = new RequestParams();
            mPostParams.put("operatorId", User.getCurrentUser().getId());
        }

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            JSONArray array = JsonUtils.jsonArray(responseObject, "items");
            if (array != null) {
                // When "items" is missing, mAddressList stays null rather than empty, so the
                // listener must handle null.
                mAddressList = Address.fromJSONS(array.toString());
            }
            mActivity.didSucceed(this);
        } catch (Exception ex) {
            mActivity.didFail();
        }
    }
}
