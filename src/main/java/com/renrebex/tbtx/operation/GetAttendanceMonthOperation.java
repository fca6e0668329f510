/*
 * Posts a user id and a date string to the "/kaoqin/month" endpoint. Parsing and callback dispatch
 * match the class-day and kindergarten-day requests: attendance and absence strings plus an
 * Attendance list, then the first non-null callback target is notified.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAttendanceMonthOperation extends BaseOperation
{
    private String mDate;
    private String mKuserId;
    public List<Attendance> mAttendanceList;

    /**
     * These start as empty strings rather than null, so reading them before any response is parsed
     * never yields null.
     */
    public String mAttendanceDay = "";
    public String mAbsenceDay = "";

    public GetAttendanceMonthOperation(String kuserId, String date)
    {
        mKuserId = kuserId;
        mDate = date;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/kaoqin/month";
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
	    		mAttendanceDay = JsonUtils.stringObject(jsonObject, "attendence");
	    		mAbsenceDay = JsonUtils.stringObject(jsonObject, "nonattendence");
	    		JSONArray jsonArray = JsonUtils.jsonArray(jsonObject, "items");
	            // Without an "items" array the list keeps its previous value, which is null on a
	            // fresh instance.
	            if (jsonArray != null)
	                mAttendanceList = Attendance.fromJSONS(jsonArray.toString());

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
