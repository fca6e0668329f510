/*
 * Posts the logged-in user's id to "/camera/index" and parses the returned "items" array into
 * Camera objects, reporting to the activity callback. A current user must exist when initParams
 * runs.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Camera;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCameraListOperation extends BaseOperation
{
	public List<Camera> mCameraList;

	@Override
	protected void initParams()
	{
        mSubUrl = "/camera/index";
        mPostParams = new RequestParams();
        mPostParams.put("kuserId", User.getCurrentUser().getId());
	}

	@Override
	protected void didSucceed(JSONObject result)
	{
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
            // A missing array leaves mCameraList null while success is still reported.
            if (jsonArray != null)
                mCameraList = Camera.fromJSONS(jsonArray.toString());
            mActivity.didSucceed(this);
		}
		catch(Exception e)
		{
			mActivity.didFail();
		}
	}

}
