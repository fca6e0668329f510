/*
 * Saves the current user's baby name, optional image URL and relation through
 * /user-center/set-baby-info, then notifies mActivity without reading the reply.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SettingBabyInfoOperation extends BaseOperation {

    private String mName;
    private String mImgUrl;
    private String mRelation;

    public SettingBabyInfoOperation(String name, String imgUrl, String relation) {
        this.mName = name;
        this.mImgUrl = imgUrl;
        this.mRelation = relation;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/user-center/set-baby-info";
        mPostParams = new RequestParams();
        mPostParams.put("operatorId", User.getCurrentUser().getId());
        mPostParams.put("babyName", mName);
        // An empty image URL leaves babyImage out of the request; the URL must not be null, since
        // equals is called on it.
        if (!mImgUrl.equals("")) {
            mPostParams.put("babyImage", mImgUrl);
        }
        mPostParams.put("relation", mRelation);
    }

    @Override
    protected void didSucceed(JSONObject result) {
        mActivity.didSucceed(this);
    }
}
