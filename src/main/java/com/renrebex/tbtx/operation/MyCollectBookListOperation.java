/*
 * Loads one page of the books the current user has collected and parses the reply's "items" array
 * into KindergartenBook objects. The current user's id and the page go in the request, and the
 * calling activity is told of success or failure.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectBookListOperation extends BaseOperation {

	public List<KindergartenBook> mBookList;
	/**
	 * The default of 0 is always replaced by the constructor's page argument.
	 */
	public int mPage = 0;

	public MyCollectBookListOperation(int page) {
		mPage = page;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/lib-kindergarten/collections";
		mPostParams = new RequestParams();
		// The current user's id is read directly, so a signed-in user is expected when the request
		// is built.
		mPostParams.put("kuserId", User.getCurrentUser().getId());
		// The page is put as an int, as in GetBookListOperation; the other paged calls send
		// String.valueOf.
		mPostParams.put("page", mPage);
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
			JSONArray jsonArray = JsonUtils.jsonArray(responseJson, "items");
			if (jsonArray != null) {
				// When "items" is absent, mBookList keeps its previous value but the activity
				// still gets didSucceed.
				mBookList = KindergartenBook.fromJSONS(jsonArray.toString());
			}
			// to UI
			mActivity.didSucceed(this);
		} catch (Exception e) {
			// to UI
			mActivity.didFail();
		}
	}
}
