/*
 * Confirms that a rental item was given back by posting its id to /lib-rent/confirm-give-back. It
 * then notifies the first non-null receiver among activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class TeacherBackSureOperation extends BaseOperation {

    private String mId;

    public TeacherBackSureOperation(String id) {
        this.mId = id;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/lib-rent/confirm-give-back";
        mPostParams = new RequestParams();
        // The user is only checked for presence, and no teacherId is posted, unlike the other
        // lib-rent confirmations. The id itself is left out when nobody is logged in.
        if (User.getCurrentUser() != null) {
            mPostParams.put("id", mId);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            // The reply is not read; if the receiver's didSucceed throws, the catch sends didFail
            // to that same receiver.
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
