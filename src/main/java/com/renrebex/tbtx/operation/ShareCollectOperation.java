/*
 * Toggles whether the current user has collected a share. The flag passed in picks the endpoint.
 * The result goes to the first non-null receiver among activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ShareCollectOperation extends BaseOperation {

    /**
     * Public, so after completion the receiver can read which of the two requests was made.
     */
    public boolean mIsCollect;
    private String mId;

    public ShareCollectOperation(String id, boolean isCollect) {
        this.mId = id;
        this.mIsCollect = isCollect;
    }

    @Override
    protected void initParams() {
        // true selects /sharing/cancel-collect and false selects /sharing/collect, the same
        // reading as SharePraiseOperation's flag.
        if (mIsCollect) {
            mSubUrl = "/sharing/cancel-collect";
        } else {
            mSubUrl = "/sharing/collect";
        }
        mPostParams = new RequestParams();
        // With no logged-in user the path is still set, but no parameters are added.
        if (User.getCurrentUser() != null) {
            mPostParams.put("kuserId", User.getCurrentUser().getId());
            mPostParams.put("sharingId", mId);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        // The reply is not inspected; an exception from the receiver's didSucceed is caught and
        // turned into didFail on that receiver.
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
