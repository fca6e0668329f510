/*
 * Loads the comments on one sharing for the current user and parses the reply's "items" array into
 * Comment objects. initParams posts the user and sharing ids, and didSucceed fills mCommentList
 * and calls back the activity, the fragment or the fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShareCommentOperation extends BaseOperation {

	public List<Comment> mCommentList;

	private String mId;

	public GetShareCommentOperation(String id) {
		mId = id;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/sharing/comments";
		mPostParams = new RequestParams();

		// The parameters object is always created, but both keys are added only when a user is
		// signed in; otherwise the request carries no parameters at all.
		if (User.getCurrentUser() != null) {
			mPostParams.put("kuserId", User.getCurrentUser().getId());
			mPostParams.put("sharingId", mId);
		}
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// An absent "items" array leaves mCommentList untouched.
				mCommentList = Comment.fromJSONS(jsonArray.toString());
			}
			if (mActivity != null) {
				// Preference runs activity, then fragment, and the fragment activity takes the
				// call only when both are null.
				mActivity.didSucceed(this);
			} else if (mFragment != null) {
				mFragment.didSucceed(this);
			} else {
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			// return to UI
			if (mActivity != null) {
				// Reached on parse errors and also on exceptions thrown inside a receiver's
				// didSucceed.
				mActivity.didFail();
			} else if (mFragment != null) {
				mFragment.didFail();
			} else {
				mFragmentAcitvity.didFail();
			}
		}
	}
}
