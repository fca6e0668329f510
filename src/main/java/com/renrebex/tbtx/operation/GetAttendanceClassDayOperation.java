/*
 * Posts a class id and a date to "/kaoqin/class-day" and reads back attendance and absence values
 * plus a list of Attendance records from the response's "object" block. These public fields are
 * filled before the callback is notified, so a callback can read them.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAttendanceClassDayOperation extends BaseOperation
{
    private String mDate;
    private String mKclassId;
    public List<Attendance> mAttendanceList;

    /**
     * Empty until a response is parsed, then filled from the keys "attendence" and
     * "nonattendence", spelled exactly as in the reads below.
     */
    public String mAttendanceDay = "";
    public String mAbsenceDay = "";

    public GetAttendanceClassDayOperation(String kclassId, String date)
    {
        mKclassId = kclassId;
        mDate = date;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/kaoqin/class-day";
        mPostParams = new RequestParams();
        mPostParams.put("kclassId", mKclassId);
        mPostParams.put("date", mDate);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{
	    	// org.json's getJSONObject throws when "object" is missing rather than returning null,
	    	// so such a response reaches the catch and reports failure.
	    	JSONObject jsonObject = result.getJSONObject("object");
	    	if(jsonObject != null)
	    	{
	    		mAttendanceDay = JsonUtils.stringObject(jsonObject, "attendence");
	    		mAbsenceDay = JsonUtils.stringObject(jsonObject, "nonattendence");
	    		JSONArray jsonArray = JsonUtils.jsonArray(jsonObject, "items");
	            if (jsonArray != null)
	                mAttendanceList = Attendance.fromJSONS(jsonArray.toString());

	    	}
			// Notifies the first non-null of the activity, fragment, then fragment-activity
			// callback; the last one is called without a null check.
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
