/*
 * Creates an album for the current user's kindergarten, optionally inside a class and with a cover
 * image file, and keeps the album the server returns. initParams builds the parameters. didSucceed
 * parses the returned "object" into mAlbum before telling the activity listener.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.json.JSONObject;

public class CreateAlbumOperation extends BaseOperation {

    public Album mAlbum;
    private String mName;
    private String mCover;
    private String mClassId;

    public CreateAlbumOperation(String name, String cover,String classId) {
        mName = name;
        mCover =cover ;
        mClassId=classId;
    }

    protected void initParams() {
        mSubUrl = "/album/create";
        mPostParams = new RequestParams();
        User user = User.getCurrentUser();
        mPostParams.put("kindergartenId", user.getKindergartenId());
        // classId is added only when one was given. A null class id leaves the key out.
        if(mClassId != null){
            mPostParams.put("classId", mClassId);
        }
        mPostParams.put("name", mName);
        if (mCover != null) {
            // mCover is a local file path. RequestParams.put with a File throws
            // FileNotFoundException when the file is absent, and the empty catch then just leaves
            // the cover parameter out.
            try {
                mPostParams.put("cover", new File(mCover));
            } catch (Exception ex) {
            }
        }
        mPostParams.put("operatorId", user.getId());

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            JSONObject albumJson = JsonUtils.jsonObject(responseObject, "object");
            if (albumJson != null) {
                // mAlbum stays null when the response has no "object", and the activity is still
                // told of success.
                mAlbum = Album.fromJSON(albumJson.toString());
            }
            mActivity.didSucceed(this);
        }catch (Exception ex) {
            mActivity.didFail();
        }
    }
}
