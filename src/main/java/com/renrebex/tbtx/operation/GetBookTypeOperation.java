/*
 * Fetches the book categories from "/lib-kindergarten/categories" and parses the "items" array
 * into Book objects for an activity callback.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Book;
import com.renrebex.tbtx.tools.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBookTypeOperation extends BaseOperation
{
	public List<Book> mBookTypeList;

	@Override
	protected void initParams()
	{
        // Only the sub-path is set; mPostParams is not assigned in this class.
        mSubUrl = "/lib-kindergarten/categories";
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            if (jsonArray != null)
                mBookTypeList = Book.fromJSONS(jsonArray.toString());
            mActivity.didSucceed(this);
		}
		catch(Exception e)
		{
			mActivity.didFail();
		}
		
	}
	
}
