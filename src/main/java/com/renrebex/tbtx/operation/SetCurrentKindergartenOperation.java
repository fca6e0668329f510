/*
 * Tells the server which kindergarten is current for the logged-in user by posting both ids to
 * /kuser-kindergarten/set-current-kindergarten; success goes only to mActivity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SetCurrentKindergartenOperation extends BaseOperation {
    private String mKindergartenId;

    public SetCurrentKindergartenOperation(String kindergartenId) {
        this.mKindergartenId = kindergartenId;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/kuser-kindergarten/set-current-kindergarten";
        mPostParams = new RequestParams();
        // getCurrentUser is called without a guard, so a user must be logged in before initParams
        // runs.
        mPostParams.put("kuserId", User.getCurrentUser().getId());
        mPostParams.put("kindergartenId", mKindergartenId);
    }

    @Override
    protected void didSucceed(JSONObject result) {
        mActivity.didSucceed(this);
    }
}
