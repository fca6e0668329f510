/*
 * Fetches a page of books for the current user's kindergarten, optionally narrowed by a name and a
 * category id, and parses the "items" array into KindergartenBook objects. It needs a logged-in
 * user and an activity callback.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBookListOperation extends BaseOperation
{
	private String mName;
	private String mCategoryId;
	/**
	 * Sent as the "page" parameter; the constructor always replaces the 0 initialiser.
	 */
	public int mPage = 0;
	public List<KindergartenBook> mBookList;
	
	public GetBookListOperation(String name, String categoryId, int page)
	{
		mName = name;
		mCategoryId = categoryId;
		mPage = page;
	}

	@Override
	protected void initParams()
	{
        mSubUrl = "/lib-kindergarten/index";
        mPostParams = new RequestParams();
        mPostParams.put("kindergartenId", User.getCurrentUser().getKindergartenId());
        mPostParams.put("page", mPage);
        // A null name or category leaves that parameter out entirely. For example, new
        // GetBookListOperation(null, "3", 1) sends kindergartenId, page 1 and categoryId 3.
        if (mName != null)
        {
        	mPostParams.put("name", mName);
        }
        if (mCategoryId != null)
        {
            mPostParams.put("categoryId", mCategoryId);
        }
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            if (jsonArray != null)
                mBookList = KindergartenBook.fromJSONS(jsonArray.toString());
            mActivity.didSucceed(this);
		}
		catch(Exception e)
		{
			mActivity.didFail();
		}
		
	}

}
