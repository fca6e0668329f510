/*
 * Loads one page of platform shares. initParams posts the page number to /sharing/platform-topic.
 * didSucceed parses the items array into mShareList and notifies one receiver, checked in the
 * order activity, fragment, fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformShareListOperation extends BaseOperation {

    public List<Share> mShareList;
    /**
     * Sent as its decimal string, so page 3 becomes "3". It is public, so the receiver can read
     * which page the list came from.
     */
    public int mPage;

    public PlatformShareListOperation(int page) {
        this.mPage = page;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/sharing/platform-topic";
        mPostParams = new RequestParams();
        mPostParams.put("page", String.valueOf(mPage));
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            // Missing items leaves mShareList as it was (null on first use), while success is
            // still reported.
            if (jsonArray != null) {
                mShareList = Share.fromJSONS(jsonArray.toString());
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
