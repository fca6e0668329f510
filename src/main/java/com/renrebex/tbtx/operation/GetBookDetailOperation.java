/*
 * Fetches one book's detail for the current user, reading the comment count, the summary and a
 * collected flag from the nested "object"."book" block. initParams reads the logged-in user's id,
 * so a user must be logged in before the request is built.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetBookDetailOperation extends BaseOperation
{
    private String mBookId;
    
    public int mCommentCount;
    public boolean mIsCollected;
    public String mSummary;

    public GetBookDetailOperation(String bookId)
    {
        mBookId = bookId;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/lib-kindergarten/book-details";
        mPostParams = new RequestParams();
        mPostParams.put("kuserId", User.getCurrentUser().getId());
        mPostParams.put("bookId", mBookId);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{    		
    		JSONObject jsonObject = JsonUtils.jsonObject(result, "object");
    		// Narrows from "object" to its "book" child; the three values below all come from this
    		// inner block.
    		jsonObject = JsonUtils.jsonObject(jsonObject, "book");
    		mCommentCount = JsonUtils.intObject(jsonObject, "commentCount");
    		mSummary = JsonUtils.stringObject(jsonObject, "summary");
    		
    		int isCollected = JsonUtils.intObject(jsonObject, "collected");
    		// The server flag is an int: 1 marks the book as collected, and any other value, such
    		// as 0, clears mIsCollected.
    		if (isCollected == 1)
    			mIsCollected = true;
    		else
    			mIsCollected = false;
    		
    		mActivity.didSucceed(this);
        }
        catch(Exception e)
        {
        	mActivity.didFail();
        }
    }
}
