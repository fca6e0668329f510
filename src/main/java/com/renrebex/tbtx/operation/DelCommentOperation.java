/*
 * Deletes an album-photo comment given as a Comment object, sending its id with the current user's
 * id as operator. The Comment stays on the operation so the activity listener can tell which
 * comment was removed.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DelCommentOperation extends BaseOperation {

    public DelCommentOperation(Comment comment) {
        mComment = comment;
    }

    /**
     * Public so the listener can read it from this operation. It must be non-null, because
     * initParams calls getId() on it.
     */
    public Comment mComment;

    protected void initParams() {
        mSubUrl = "/album-photo/delete-comment";
        mPostParams = new RequestParams();
        User user = User.getCurrentUser();
        mPostParams.put("commentId", mComment.getId());
        mPostParams.put("operatorId", user.getId());
    }

    protected void didSucceed(JSONObject responseObject) {
        mActivity.didSucceed(this);
    }

}
