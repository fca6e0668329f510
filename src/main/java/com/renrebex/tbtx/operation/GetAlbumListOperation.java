/*
 * Lists albums for the current kindergarten, narrowed by class and optionally by a creation-time
 * value and a name, and hands the parsed list to the first non-null listener. initParams builds
 * the filters. didSucceed turns the response's "items" into Album objects.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlbumListOperation extends BaseOperation {
    public GetAlbumListOperation(String createdAt,String name) {
        mCreatedAt = createdAt;
        mName=name;
    }

    private String mCreatedAt;
    public List<Album> mAlbumList;
    private String mName;

    protected void initParams() {
        mSubUrl = "/album/index";
        mPostParams = new RequestParams();
        User user = User.getCurrentUser();
        // Needs a user with a current kindergarten, since both are dereferenced directly.
        mPostParams.put("kindergartenId", user.getCurrentKindergarten().getId());
        // A user with no class id still sends classId, as "0". For example, kclassId null,
        // createdAt null and name "x" send kindergartenId, classId=0 and name=x.
        if (user.getKclassId() != null) {
            mPostParams.put("classId", user.getKclassId());
        } else {
            mPostParams.put("classId", "0");
        }
        // A null createdAt or name leaves that key out of the request altogether.
        if (mCreatedAt != null) {
            mPostParams.put("createdAt", mCreatedAt);
        }
        if (mName!=null){
            mPostParams.put("name",mName);
        }

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            JSONArray array = JsonUtils.jsonArray(responseObject, "items");
            if (array != null) {
                mAlbumList = Album.fromJSONS(array.toString());
            }
            // Listener order is activity, fragment, fragment activity. A failure in parsing or in
            // the callback goes to didFail in the same order.
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else if (mFragment != null) {
                mFragment.didSucceed(this);
            } else {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception ex) {
            if (mActivity != null) {
                mActivity.didFail();
            } else if (mFragment != null) {
                mFragment.didFail();
            } else {
                mFragmentAcitvity.didFail();
            }
        }
    }
}
