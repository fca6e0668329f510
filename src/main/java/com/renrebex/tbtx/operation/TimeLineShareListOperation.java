/*
 * Loads one page of a user's share timeline, together with that user's baby details and a list of
 * related users. initParams posts the given user id and page to /sharing/timeline. didSucceed
 * unpacks the reply's object into baby image, baby name, users and shares, then notifies the first
 * non-null receiver among activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineShareListOperation extends BaseOperation {


    /**
     * Sent as operatorId; it comes from the caller, not from User.getCurrentUser().
     */
    public String mUserId;
    public int mPage;
    public String mBabyImage;
    public List<User> mUserList;
    public List<Share> mShareList;
    public String mBabyName;

    public TimeLineShareListOperation(int page, String userId) {
        this.mPage = page;
        this.mUserId = userId;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/sharing/timeline";
        mPostParams = new RequestParams();
        mPostParams.put("operatorId", mUserId);
        // Posted as a decimal string, so page 1 becomes "1".
        mPostParams.put("page", String.valueOf(mPage));
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            // getJSONObject throws when "object" is missing, so that case goes to didFail instead
            // of reaching the null check below.
            JSONObject jsonObject = result.getJSONObject("object");
            if (jsonObject != null) {
                mBabyImage = JsonUtils.stringObject(jsonObject, "babyImage");
                mBabyName = JsonUtils.stringObject(jsonObject, "babyName");
                JSONArray jsonArrayUser = JsonUtils.jsonArray(jsonObject, "users");
                // users and items are parsed independently: a missing array leaves its own list at
                // its previous value while the other is still filled.
                if (jsonArrayUser != null) {
                    mUserList = User.fromJSONS(jsonArrayUser.toString());
                }
                JSONArray jsonArrayShare = JsonUtils.jsonArray(jsonObject, "items");
                if (jsonArrayShare != null) {
                    mShareList = Share.fromJSONS(jsonArrayShare.toString());
                }
            }
            if (this.mActivity != null) {
                this.mActivity.didSucceed(this);
            } else if (mFragment != null) {
                mFragment.didSucceed(this);
            } else {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception e) {
            if (this.mActivity != null) {
                this.mActivity.didFail();
            } else if (mFragment != null) {
                mFragment.didFail();
            } else {
                mFragmentAcitvity.didFail();
            }
        }
    }
}
