/*
 * Posts the current user's id to "/kuser-kindergarten/index", parses the returned "items" array
 * into Kindergarten objects and notifies the activity callback.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Kindergarten;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKindergartensOperation extends BaseOperation
{
	public List<Kindergarten> mKindergartenList;

	@Override
	protected void initParams()
	{
        mSubUrl = "/kuser-kindergarten/index";
        mPostParams = new RequestParams();
        // Without a logged-in user, the request carries no kuserId.
        if(User.getCurrentUser() != null)
        	mPostParams.put("kuserId", User.getCurrentUser().getId());
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            if (jsonArray != null)
                mKindergartenList = Kindergarten.fromJSONS(jsonArray.toString());

            mActivity.didSucceed(this);
		}
		catch(Exception e)
		{
			// Any exception thrown while parsing, including one from Kindergarten.fromJSONS, is
			// reported through didFail.
			mActivity.didFail();
		}
	}

}
