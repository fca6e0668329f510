/*
 * Lists the classes of the current user's selected kindergarten, sending that kindergarten's id
 * and the user's own id as operatorId. The response's "items" array becomes a list of KClass
 * objects. After that, the first non-null of the activity, fragment and fragment-activity
 * callbacks is notified.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.KClass;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetClassListOperation extends BaseOperation
{
	public List<KClass> mKClassList;

	@Override
	protected void initParams()
	{
        mSubUrl = "/kclass/index";
        mPostParams = new RequestParams();
        // Requires a logged-in user with a current kindergarten set, since both are dereferenced
        // here without checks.
        mPostParams.put("kindergartenId", User.getCurrentUser().getCurrentKindergarten().getId());
        mPostParams.put("operatorId", User.getCurrentUser().getId());
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            if (jsonArray != null)
                mKClassList = KClass.fromJSONS(jsonArray.toString());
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
