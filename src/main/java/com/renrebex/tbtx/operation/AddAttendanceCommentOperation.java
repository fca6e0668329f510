/*
 * Posts a comment on one child's attendance for a given date and reports success to the starting
 * activity without reading the response payload.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 幼儿考勤模块-点评接口
 */
public class AddAttendanceCommentOperation extends BaseOperation {
	private String mDate;
	private String mKuserId;
	private String mComment;

	public AddAttendanceCommentOperation(String date, String kuserId, String comment) {
		super();

		mDate = date;
		mKuserId = kuserId;
		mComment = comment;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/kaoqin/add-comment";
		mPostParams = new RequestParams();
		// Without a current user the request is still sent, just without commentUserId.
		if (User.getCurrentUser() != null) {
			mPostParams.put("commentUserId", User.getCurrentUser().getId());
		}
		mPostParams.put("kuserId", mKuserId);
		mPostParams.put("date", mDate);
		mPostParams.put("comment", mComment);
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			// Only the activity callback is used, so this operation has to be started with a
			// BaseActivity.
			mActivity.didSucceed(this);
		} catch (Exception e) {
			mActivity.didFail();
		}
	}
}
