/*
 * Edits a secondary parent account, sending its id and, when filled in, a new password and
 * relation, with the current user as operator.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class EditSecondAccountOperation extends BaseOperation {
    public EditSecondAccountOperation(User user){
        mUser=user;
    }

    public User mUser;
    protected void initParams() {
        mSubUrl = "/user-center/modify-parent-minor";
        mPostParams = new RequestParams();
        User user=User.getCurrentUser();
        mPostParams.put("operatorId",user.getId());
        mPostParams.put("id",mUser.getId());
        // Null or empty fields are left out. For example, a user with an empty password but a
        // relation sends only operatorId, id and relation.
        if (mUser.getPassword()!=null&&!mUser.getPassword().equals("")){
            mPostParams.put("password",mUser.getPassword());
        }
        if (mUser.getRelation()!=null&&!mUser.getRelation().equals("")){
            mPostParams.put("relation",mUser.getRelation());
        }
    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            mActivity.didSucceed(this);

        } catch (Exception ex) {
            mActivity.didFail();
        }
    }

}
