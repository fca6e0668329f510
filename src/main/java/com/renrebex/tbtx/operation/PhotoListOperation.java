/*
 * Fetches the photos of one album and hands the parsed list to the screen that started the
 * request. initParams posts the album id to /album-photo/index. didSucceed parses the items array
 * into mPhotoList, then notifies mActivity, or mFragmentAcitvity when no activity is set.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoListOperation extends BaseOperation {
    public List<Photo> mPhotoList;

    private String mAlbumId;

    public PhotoListOperation(String albumId) {
        this.mAlbumId = albumId;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/album-photo/index";
        mPostParams = new RequestParams();
        mPostParams.put("albumId", mAlbumId);
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            // A reply without items leaves mPhotoList unchanged (null on a fresh operation), yet
            // success is still reported.
            if (jsonArray != null) {
                mPhotoList = Photo.fromJSONS(jsonArray.toString());
            }
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else if (mFragmentAcitvity != null) {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception e) {
            if (mActivity != null) {
                mActivity.didFail();
            } else if (mFragmentAcitvity != null) {
                mFragmentAcitvity.didFail();
            }
        }
    }
}
