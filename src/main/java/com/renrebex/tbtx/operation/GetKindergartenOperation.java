/*
 * Posts the current user's kindergarten id to "/kindergarten/index" and parses the "items" array
 * into Kindergarten objects for an activity callback.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Kindergarten;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKindergartenOperation extends BaseOperation
{
	public List<Kindergarten> mKindergartenList;

	@Override
	protected void initParams()
	{
        mSubUrl = "/kindergarten/index";
        mPostParams = new RequestParams();
        // Falls back to the id "0" when there is no user or the user has no kindergarten id, so a
        // kindergartenId parameter is always sent.
        if (User.getCurrentUser() != null && User.getCurrentUser().getKindergartenId() != null)
            mPostParams.put("kindergartenId", User.getCurrentUser().getKindergartenId());
        else
            mPostParams.put("kindergartenId", "0");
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
			mActivity.didFail();
		}
	}

}
