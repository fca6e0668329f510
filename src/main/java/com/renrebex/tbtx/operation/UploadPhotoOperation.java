/*
 * Adds photos to an album for the current user by posting the album id and a single photos string
 * to /album-photo/add. On success only mActivity is notified, and the reply is ignored.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UploadPhotoOperation extends BaseOperation {


    private String mAlbumId;
    private String mPhotos;

    public UploadPhotoOperation(String albumId, String photos) {
        this.mAlbumId = albumId;
        this.mPhotos = photos;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/album-photo/add";
        mPostParams = new RequestParams();
        mPostParams.put("kuserId", User.getCurrentUser().getId());
        mPostParams.put("albumId", mAlbumId);
        // All photos travel in one string field, in whatever format the caller built.
        mPostParams.put("photos", mPhotos);
    }

    @Override
    protected void didSucceed(JSONObject result) {
        mActivity.didSucceed(this);
    }
}
