/*
 * Requests one page of the current user's collected shares and turns the response's "items" array
 * into Share objects. initParams fills in the sub-URL and, when a user is signed in, the operator
 * id and the page. didSucceed parses the list and then passes this operation to whichever listener
 * is set.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectShareListOperation extends BaseOperation {
    public CollectShareListOperation(int page) {
        mPage = page;
    }

    public List<Share> mShareList;
    public int mPage;

    protected void initParams() {
        mSubUrl = "/user-center/sharing-collection";
        mPostParams = new RequestParams();
        // With no signed-in user the parameter set stays empty, so neither operatorId nor page is
        // sent.
        if (User.getCurrentUser() != null) {
            mPostParams.put("operatorId", User.getCurrentUser().getId());
            mPostParams.put("page", String.valueOf(mPage));
        }

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            JSONArray array = JsonUtils.jsonArray(responseObject, "items");
            if (array != null) {
                mShareList = Share.fromJSONS(array.toString());
            }
            // Listeners are tried in the order activity, fragment, fragment activity, and the
            // first non-null one is told. Any exception from parsing or from that callback lands
            // in the catch, which reports didFail in the same order.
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
