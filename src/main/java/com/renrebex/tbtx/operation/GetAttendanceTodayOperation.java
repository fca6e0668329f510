/*
 * Posts a user id and a date to "/kaoqin/day" and maps the returned "object" block onto a single
 * Attendance instance through JsonUtils.fromJson. The callback target is chosen in the order
 * activity, fragment, fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetAttendanceTodayOperation extends BaseOperation
{
    private String mDate;
    private String mKuserId;
    /**
     * Null until a response with an "object" block has been mapped.
     */
    public Attendance mAttendance;
    
    public GetAttendanceTodayOperation(String kuserId, String date)
    {
        mKuserId = kuserId;
        mDate = date;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/kaoqin/day";
        mPostParams = new RequestParams();
        mPostParams.put("kuserId", mKuserId);
        mPostParams.put("date", mDate);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{
	    	JSONObject jsonObject = result.getJSONObject("object");
	    	if(jsonObject != null)
	    	{
	    		// The whole block is re-serialised to a string and mapped onto Attendance as a
	    		// single record, unlike the list-based attendance requests.
	    		mAttendance = JsonUtils.fromJson(jsonObject.toString(),Attendance.class);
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
				mActivity.didSucceed(this);
			else if (mFragment != null)
				mFragment.didSucceed(this);
			else
				mFragmentAcitvity.didSucceed(this);
    	}
    }
}
