/*
 * Posts a book id to "/lib-kindergarten/book-comments" and parses the returned "items" array into
 * a list of Comment objects. Only mActivity is notified, so this request needs an activity as its
 * callback target.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBookCommentListOperation extends BaseOperation
{
    private String mBookId;
    public List<Comment> mCommentList;

    public GetBookCommentListOperation(String bookId)
    {
        mBookId = bookId;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/lib-kindergarten/book-comments";
        mPostParams = new RequestParams();
        mPostParams.put("bookId", mBookId);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{
    		JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
    		if(jsonArray != null)
    		{
    			// An absent array leaves mCommentList null, yet the call still counts as a
    			// success.
    			mCommentList = Comment.fromJSONS(jsonArray.toString());
    		}
    		mActivity.didSucceed(this);
        }
        catch(Exception e)
        {
        	mActivity.didFail();
        }
    }
}
