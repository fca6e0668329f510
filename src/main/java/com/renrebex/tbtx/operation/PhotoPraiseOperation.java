/*
 * Adds or removes the current user's praise on a photo. When mIsPraise is true it posts to
 * /album-photo/praise, and when false to /album-photo/cancel-praise, both with the photo id and
 * the operator id.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class PhotoPraiseOperation extends BaseOperation {
    private String mPhotoId;
    private boolean mIsPraise;

    public PhotoPraiseOperation(String photoId, boolean isPraise) {
        this.mPhotoId = photoId;
        this.mIsPraise = isPraise;
    }

    @Override
    protected void initParams() {
        if (mIsPraise) {
            mSubUrl = "/album-photo/praise";
        } else {
            mSubUrl = "/album-photo/cancel-praise";
        }
        mPostParams = new RequestParams();
        mPostParams.put("photoId", mPhotoId);
        mPostParams.put("operatorId", User.getCurrentUser().getId());
    }

    @Override
    protected void didSucceed(JSONObject result) {
        // The reply body is not read, and only mActivity is notified.
        mActivity.didSucceed(this);
    }
}
