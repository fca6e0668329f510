/*
 * Adds or removes the current user's praise on a share and reports to the first non-null receiver
 * among activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SharePraiseOperation extends BaseOperation {

    /**
     * Public, so the receiver can see which endpoint was used once the request completes.
     */
    public boolean mIsPraise;
    private String mId;

    public SharePraiseOperation(String id, boolean ispraise) {
        this.mId = id;
        this.mIsPraise = ispraise;
    }

    @Override
    protected void initParams() {
        // true posts to /sharing/cancel-praise and false to /sharing/praise, the opposite of
        // PhotoPraiseOperation, where true means praise.
        if (mIsPraise) {
            mSubUrl = "/sharing/cancel-praise";
        } else {
            mSubUrl = "/sharing/praise";
        }
        mPostParams = new RequestParams();
        // Without a logged-in user neither kuserId nor sharingId is added, which leaves an empty
        // parameter set.
        if (User.getCurrentUser() != null) {
            mPostParams.put("kuserId", User.getCurrentUser().getId());
            mPostParams.put("sharingId", mId);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        // The reply is ignored, so the catch only sees exceptions from the receiver's didSucceed.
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
