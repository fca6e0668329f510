/*
 * Fetches one page of the current user's point-flow records from "/user-center/point-flow" and
 * parses the "items" array into Money objects. Callbacks go to the first non-null of the activity,
 * fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Money;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGoldListOperation extends BaseOperation
{
	public List<Money> mMoneyList;

    public int mPage;
    
    public GetGoldListOperation(int page)
    {
    	mPage = page;
    }
    
	@Override
	protected void initParams()
	{
        mSubUrl = "/user-center/point-flow";
        mPostParams = new RequestParams();
        if(User.getCurrentUser() != null)
        {
        	mPostParams.put("kuserId", User.getCurrentUser().getId());
        	// The page is sent as a string, e.g. page 2 becomes "2". With no logged-in user,
        	// neither kuserId nor page is added.
        	mPostParams.put("page", String.valueOf(mPage));
        }
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            if (jsonArray != null)
                mMoneyList = Money.fromJSONS(jsonArray.toString());

			if (mActivity != null)
				mActivity.didSucceed(this);
			else if (mFragment != null)
				mFragment.didSucceed(this);
			else
				mFragmentAcitvity.didSucceed(this);
		}
		catch (Exception e)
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
