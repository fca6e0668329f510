/*
 * Posts a comment on a sharing: the user id, the sharing id and the text, plus a comment id that
 * is sent only when it is non-empty. On success, the id read from the response's "object" block
 * replaces mId. After the callback, mId therefore holds the returned id rather than the sharing
 * id.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetCommentOperation extends BaseOperation
{
    public String mId;
    public String mContent;
    public String mCommentId;

    public GetCommentOperation(String id, String content, String commentId)
    {
        mId = id;
        mContent = content;
        mCommentId = commentId;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/sharing/comment";
        mPostParams = new RequestParams();

        // With no logged-in user, no parameters are added at all.
        if (User.getCurrentUser() != null)
        {
            mPostParams.put("kuserId", User.getCurrentUser().getId());
            mPostParams.put("sharingId", mId);
            mPostParams.put("content", mContent);
            // Passing "" for commentId omits the parameter; any other value, such as "12", is sent
            // as commentId.
            if (!mCommentId.equals(""))
            	mPostParams.put("commentId", mCommentId);
        }
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{
	    	JSONObject jsonObject = result.getJSONObject("object");
	    	if(jsonObject != null)
	    	{
	    		mId = JsonUtils.stringObject(jsonObject, "id");
	    	}
			if (mActivity != null)
				mActivity.didSucceed(this);
			else if (mFragment != null)
				mFragment.didSucceed(this);
			else
				mFragmentAcitvity.didSucceed(this);
    	}
    	catch(Exception e)
    	{
			if (mActivity != null)
				mActivity.didFail();
			else if (mFragment != null)
				mFragment.didFail();
			else
				mFragmentAcitvity.didFail();
    	}
    }
}
