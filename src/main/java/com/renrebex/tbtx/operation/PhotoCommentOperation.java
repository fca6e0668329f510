/*
 * Posts a comment on a photo and, on success, builds a local Comment from the server reply for the
 * calling activity. The constructor stores the photo id, the text, an optional comment id and an
 * optional name. initParams turns these into POST fields for /album-photo/comment. didSucceed
 * parses result.object into mComment, overwrites its creation time, user and publisher locally,
 * and then notifies mActivity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.DataFormatUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class PhotoCommentOperation extends BaseOperation {
    /**
     * Set only by a successful parse in didSucceed; callers read it from the operation handed to
     * didSucceed.
     */
    public Comment mComment;

    private String mPhotoId;
    private String mContent;
    private String mCommentId;
    private String mName;

    public PhotoCommentOperation(String photoId, String content, String commentId,
                                 String name) {
        this.mPhotoId = photoId;
        this.mContent = content;
        this.mCommentId = commentId;
        this.mName = name;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/album-photo/comment";
        mPostParams = new RequestParams();
        mPostParams.put("photoId", mPhotoId);
        mPostParams.put("operatorId", User.getCurrentUser().getId());
        mPostParams.put("content", mContent);
        // commentId is sent only when one was given, so a null id posts the comment without that
        // field.
        if (mCommentId != null) {
            mPostParams.put("commentId", mCommentId);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            JSONObject jsonObject = result.getJSONObject("object");
            mComment = Comment.fromJSON(jsonObject.toString());
            mComment.setCreatedAt(DataFormatUtils.getDate());
            // When a name was supplied, the comment's user becomes a fresh User carrying only that
            // baby name, not a user read from the reply.
            if (mName != null) {
                User user = new User();
                user.setBabyName(mName);
                mComment.setUser(user);
            }
            mComment.setPublisher(User.getCurrentUser());
            mActivity.didSucceed(this);
        } catch (Exception e) {
            mActivity.didFail();
        }
    }
}
