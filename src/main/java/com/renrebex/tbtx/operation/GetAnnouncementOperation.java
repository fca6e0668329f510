/*
 * Fetches announcements either for the current user's class or, for a role of 5 or above, for
 * their kindergarten, along with a "limit" value passed in at construction. initParams reads the
 * logged-in user to choose which id to send. didSucceed parses the "items" array into
 * advertisementList and then notifies whichever of the activity or fragment callbacks is set.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAnnouncementOperation extends BaseOperation
{
    /**
     * Allowed values for the limit argument; getValue gives the string sent to the server, e.g.
     * LimitType.Latest.getValue() yields "latest".
     */
    public enum LimitType
    {
        Latest("latest"), All("all");
        private final String value;

        private LimitType(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    private String mLimit;

    /**
     * Stays null until a response containing an "items" array has been parsed.
     */
    public List<Advertisement> advertisementList;
    //在用户登陆网络请求时返回的班级ID
    private String mClassId = "0";
    private String mKindergartenId;

    public GetAnnouncementOperation(String limit)
    {
        this.mLimit = limit;
    }

    @Override
    protected void initParams()
    {
        mSubUrl = "/announcement/index";
        mPostParams = new RequestParams();
        //网络请求时使用用户登陆所返回的班级Id
        if (User.getCurrentUser() != null)
        {
        	mClassId = User.getCurrentUser().getKclassId();
        	// A user in no kindergarten yet has none; the lower roles need only the class id.
        	if (User.getCurrentUser().getCurrentKindergarten() != null)
        		mKindergartenId = User.getCurrentUser().getCurrentKindergarten().getId();
        }
        	
        // 5代表园领导
        if(User.getCurrentUser()!= null)
        {
        	int role = User.getCurrentUser().getMobileRole();
        	// A role of 5 or above sends only kindergartenId. A role of 4, say, sends only
        	// classId. With no logged-in user, classId is also sent, using the default "0".
        	if(role >= 5)
        		mPostParams.put("kindergartenId", mKindergartenId);
        	else
        		mPostParams.put("classId", mClassId);
        }
        else
        	mPostParams.put("classId", mClassId);
        	
        mPostParams.put("limit", mLimit);
    }

    @Override
    protected void didSucceed(JSONObject result)
    {
		try
		{
			JSONArray jsonArray = JsonUtils.jsonArray(result, "items");
			if (jsonArray != null)
				advertisementList = Advertisement.fromJSONS(jsonArray.toString());
            // Only the first non-null of mActivity and mFragment is told. With neither set, no
            // callback runs, and the same order applies on failure.
            if (mActivity != null)
                mActivity.didSucceed(this);
			else if (mFragment != null)
				mFragment.didSucceed(this);
		}
		catch (Exception e)
		{
			if (mActivity != null)
				mActivity.didFail();
			else if (mFragment != null)
				mFragment.didFail();
		}
    }
}
