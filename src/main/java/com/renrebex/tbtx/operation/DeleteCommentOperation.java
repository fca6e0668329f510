/*
 * Deletes a sharing comment by id for the current user and routes the outcome to whichever
 * listener is attached. No response data is read, so didSucceed only dispatches.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DeleteCommentOperation extends BaseOperation {

    public DeleteCommentOperation(String commentId) {
        mCommentId = commentId;
    }

    private String mCommentId;

    protected void initParams() {
        mSubUrl = "/sharing/delete-comment";
        mPostParams = new RequestParams();
        // Without a current user, neither kuserId nor commentId is added, which leaves an empty
        // parameter set.
        if (User.getCurrentUser() != null) {
            mPostParams.put("kuserId", User.getCurrentUser().getId());
            mPostParams.put("commentId", mCommentId);
        }

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            // Listeners are checked in the order activity, fragment, fragment activity. If the
            // chosen callback throws, the catch reports didFail to the same listener.
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else if (mFragment != null) {
                mFragment.didSucceed(this);
            } else {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception ex) {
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
