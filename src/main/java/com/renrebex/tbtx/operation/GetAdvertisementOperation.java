/*
 * Fetches advertisements for the current user's kindergarten and parses the response's "items"
 * into Advertisement objects for the fragment listener. The kindergarten id sent is the current
 * kindergarten's id. When there is no user or no current kindergarten, the string "0" is sent
 * instead.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.model.Kindergarten;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAdvertisementOperation extends BaseOperation {
    public List<Advertisement> advertisementList;

    protected void initParams() {
        mSubUrl = "/advertisement/index";
        mPostParams = new RequestParams();
        // Every branch puts a kindergartenId, so the request carries one whether or not a user or
        // kindergarten is known.
        if (User.getCurrentUser()!=null) {
            Kindergarten kindergarten = User.getCurrentUser().getCurrentKindergarten();
            if (kindergarten!=null){
                mPostParams.put("kindergartenId", kindergarten.getId());
            }else {
                mPostParams.put("kindergartenId", "0");
            }

        } else {
            mPostParams.put("kindergartenId", "0");
        }

    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            JSONArray advertisementArray = JsonUtils.jsonArray(responseObject, "items");
            if (advertisementArray != null) {
                // Only mFragment is notified, on success or on a parse failure. advertisementList
                // stays null if "items" is absent.
                advertisementList = Advertisement.fromJSONS(advertisementArray.toString());
            }
            mFragment.didSucceed(this);
        } catch (Exception ex) {
            mFragment.didFail();
        }
    }
}
