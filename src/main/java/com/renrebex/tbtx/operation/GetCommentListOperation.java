/*
 * Posts a photo id to "/album-photo/comment-list" and parses the returned "items" array into
 * Comment objects, notifying only the activity callback. Parsing matches the book comment request
 * except for the endpoint and the id parameter.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentListOperation extends BaseOperation
{
    private String mPhotoId;
    
    public List<Comment> mCommentList;

    public GetCommentListOperation(String photoId)
    {
        mPhotoId = photoId;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/album-photo/comment-list";
        mPostParams = new RequestParams();
        mPostParams.put("photoId", mPhotoId);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{    		
    		JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
    		if(jsonArray != null)
    		{
    			mCommentList = Comment.fromJSONS(jsonArray.toString());
    		}
    		// Success is reported even when no "items" array was found, which leaves mCommentList
    		// null.
    		mActivity.didSucceed(this);
        }
        catch(Exception e)
        {
        	mActivity.didFail();
        }
    }
}
