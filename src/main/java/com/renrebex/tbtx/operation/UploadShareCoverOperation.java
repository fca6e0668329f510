/*
 * Sets the current user's share cover to a given image URL through /sharing/set-cover. It reports
 * to the first non-null receiver among activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UploadShareCoverOperation extends BaseOperation {


    /**
     * Public, so after success the receiver can read back the URL that was sent.
     */
    public String mUrl;

    public UploadShareCoverOperation(String url) {
        this.mUrl = url;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/sharing/set-cover";
        mPostParams = new RequestParams();
        // With no logged-in user neither kuserId nor coverUrl is added, which leaves the request
        // without parameters.
        if (User.getCurrentUser() != null) {
            mPostParams.put("kuserId", User.getCurrentUser().getId());
            mPostParams.put("coverUrl", mUrl);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        // No reply data is read; an exception from the receiver's didSucceed is caught and turned
        // into didFail on that receiver.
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
