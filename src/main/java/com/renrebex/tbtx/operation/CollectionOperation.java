/*
 * Marks a book as collected or removes that mark for the current user, with the flag given at
 * construction choosing between the two endpoints.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CollectionOperation extends BaseOperation {

    public boolean mIsCollection;
    private String mBookId;

    public CollectionOperation(boolean isCollection, String bookId) {
        mIsCollection = isCollection;
        mBookId = bookId;
    }

    protected void initParams() {
        if (mIsCollection) {
            mSubUrl = "/lib-kindergarten/collection";
        } else {
            mSubUrl = "/lib-kindergarten/cancel-collection";
        }
        mPostParams = new RequestParams();
        // Requires a current user, since its id is read directly.
        mPostParams.put("kuserId", User.getCurrentUser().getId());
        mPostParams.put("bookId", mBookId);
    }

    protected void didSucceed(JSONObject responseObject) {
        // Only the activity listener is notified, and it can read mIsCollection from this
        // operation to tell which action ran.
        mActivity.didSucceed(this);
    }
}
