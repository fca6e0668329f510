/*
 * Changes the current user's avatar to the given URL through /user-center/change-avatar. It
 * notifies the first non-null receiver among activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UploadUserHeadOperation extends BaseOperation {

    /**
     * Public, so after success the receiver can read the URL that was posted as avatar.
     */
    public String mUrl;

    public UploadUserHeadOperation(String url) {
        this.mUrl = url;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/user-center/change-avatar";
        mPostParams = new RequestParams();
        // Both fields are added only when a user is logged in; otherwise only the path is set.
        if (User.getCurrentUser() != null) {
            mPostParams.put("kuserId", User.getCurrentUser().getId());
            mPostParams.put("avatar", mUrl);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        // The reply is ignored, so this try guards only the receiver's didSucceed; if that throws,
        // the same receiver gets didFail.
        try {
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else if (mFragment != null) {
                mFragment.didSucceed(this);
            } else {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception e) {
            if (mActivity != null) {
                mActivity.didFail();
            } else if (mFragment != null) {
                mFragment.didFail();
            } else {
                mFragmentAcitvity.didFail();
            }
        }
    }
}
