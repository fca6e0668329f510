/*
 * Deletes an album by id for the current user and tells the activity listener when the call
 * succeeds.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DelAlbumOperation extends BaseOperation {

    public DelAlbumOperation(String albumId) {
        mAlbumId = albumId;
    }

    private String mAlbumId;

    protected void initParams() {
        mSubUrl = "/album/delete";
        mPostParams = new RequestParams();
        mPostParams.put("albumId", mAlbumId);
        // Requires a current user, since getId() is called on it directly.
        User user = User.getCurrentUser();
        mPostParams.put("operatorId", user.getId());
    }

    protected void didSucceed(JSONObject responseObject) {
        mActivity.didSucceed(this);
    }


}
