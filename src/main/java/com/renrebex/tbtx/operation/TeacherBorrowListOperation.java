/*
 * Loads the rental records for the current teacher, filtered by an end status. initParams posts
 * teacherId and teacherEndStatus to /lib-rent/teacher-index. didSucceed parses the items array
 * into mBorrowList and passes the operation to the first non-null receiver among activity,
 * fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherBorrowListOperation extends BaseOperation {
    public List<Borrow> mBorrowList;
    /**
     * Posted as teacherEndStatus; public, so the receiver can match the returned list to the
     * status it asked for.
     */
    public String mStutas;

    public TeacherBorrowListOperation(String stutas) {
        this.mStutas = stutas;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/lib-rent/teacher-index";
        mPostParams = new RequestParams();
        // With no logged-in user neither field is sent, so the request carries no teacher id and
        // no status filter.
        if (User.getCurrentUser() != null) {
            mPostParams.put("teacherId", User.getCurrentUser().getId());
            mPostParams.put("teacherEndStatus", mStutas);
        }
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            // A reply without items keeps mBorrowList at its prior value (null on a fresh
            // operation) and still reports success.
            if (jsonArray != null) {
                mBorrowList = Borrow.fromJSONS(jsonArray.toString());
            }
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else if (mFragment != null) {
                mFragment.didSucceed(this);
            } else {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception e) {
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
