/*
 * Deletes a photo by id for the current user and reports success only to the activity listener.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DelPhotoOperation extends BaseOperation {
    public DelPhotoOperation(String photoId,int position) {
        mPhotoId = photoId;
        mPosition=position;
    }

    /**
     * Not sent to the server. It travels with the operation so the listener can match the deleted
     * photo to its list slot, for example removing index 3.
     */
    public int mPosition;
    private String mPhotoId;

    protected void initParams() {
        mSubUrl = "/album-photo/delete";
        mPostParams = new RequestParams();
        User user = User.getCurrentUser();
        mPostParams.put("kuserId", user.getId());
        mPostParams.put("photoId", mPhotoId);
    }

    protected void didSucceed(JSONObject responseObject) {
        mActivity.didSucceed(this);

    }
}
