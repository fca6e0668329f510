/*
 * Requests a kindergarten-wide attendance summary, sending the user id, the date and the
 * kindergarten id to "/kaoqin/kindergarten-day". didSucceed parses the "object" block into the
 * attendance and absence strings and a list of Attendance records. It then notifies the caller's
 * activity, fragment or fragment activity, in that order of preference.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAttendanceKindergartenOperation extends BaseOperation
{
    private String mKindergartenId;
    private String mDate;
    private String mKuserId;
    public List<Attendance> mAttendanceList;

    public String mAttendanceDay = "";
    public String mAbsenceDay = "";

    /**
     * The argument order differs from the field order: user id, date, then kindergarten id.
     */
    public GetAttendanceKindergartenOperation(String kuserId, String date, String kindergartenId)
    {
        mKuserId = kuserId;
        mDate = date;
        mKindergartenId = kindergartenId;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/kaoqin/kindergarten-day";
        mPostParams = new RequestParams();
        mPostParams.put("kuserId", mKuserId);
        mPostParams.put("date", mDate);
        mPostParams.put("kindergartenId", mKindergartenId);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
    	try
    	{
	    	// A response without "object" throws here and is reported through didFail. A present
	    	// block with no "items" array leaves mAttendanceList as it was.
	    	JSONObject jsonObject = result.getJSONObject("object");
	    	if(jsonObject != null)
	    	{
	    		mAttendanceDay = JsonUtils.stringObject(jsonObject, "attendence");
	    		mAbsenceDay = JsonUtils.stringObject(jsonObject, "nonattendence");
	    		JSONArray jsonArray = JsonUtils.jsonArray(jsonObject, "items");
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
