/*
 * Deletes a secondary parent account, given by id, with the current user as operator, and then
 * notifies the activity listener.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DelSecondAccountOperation extends BaseOperation {
    public DelSecondAccountOperation(String id){
        mId=id;
    }
    private String mId;
    protected void initParams() {
        mSubUrl = "/user-center/delete-parent-minor";
        mPostParams = new RequestParams();
        // A signed-in user is required, since its id is read with no null test.
        User user=User.getCurrentUser();
        mPostParams.put("operatorId",user.getId());
        mPostParams.put("id",mId);
    }

    protected void didSucceed(JSONObject responseObject) {
        mActivity.didSucceed(this);
    }



}
