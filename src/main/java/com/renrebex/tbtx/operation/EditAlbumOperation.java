/*
 * Updates an album's name and, when set, its cover. It then replaces mAlbum with the server's copy
 * if the response carries one.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class EditAlbumOperation extends BaseOperation {

    public Album mAlbum;

    public EditAlbumOperation(Album album) {
        mAlbum = album;
    }

    protected void initParams() {
        mSubUrl = "/album/update";
        mPostParams = new RequestParams();
        mPostParams.put("albumId", mAlbum.getId());
        mPostParams.put("name", mAlbum.getName());
        mPostParams.put("operatorId", User.getCurrentUser().getId());
        if (mAlbum.getCover() != null) {
            // Unlike album creation, the cover value is passed as it is, not wrapped in a File.
            mPostParams.put("cover", mAlbum.getCover());
        }

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            JSONObject json = JsonUtils.jsonObject(responseObject, "object");
            if (json != null) {
                // If "object" is absent, mAlbum keeps the album passed to the constructor, so the
                // listener still sees the edited album.
                mAlbum = Album.fromJSON(json.toString());

            }
            mActivity.didSucceed(this);
        } catch (Exception ex) {
            mActivity.didFail();
        }
    }
}
