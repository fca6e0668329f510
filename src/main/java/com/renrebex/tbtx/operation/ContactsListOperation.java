/*
 * Fetches the current user's contacts and splits the response's "object" into five groups: a
 * platform user, family, teachers, a kindergarten director and classmates. initParams sends only
 * the user's id. didSucceed parses each group that is present into User objects and then notifies
 * the fragment listener, which reads the public fields.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsListOperation extends BaseOperation{

    /**
     * Each contact field is filled only when its key is present. Otherwise it keeps its earlier
     * value, which is null on a fresh operation.
     */
    public User platform;
    public List<User> familyList;
    public List<User> teacherList;
    public User kindergartenDirector;
    public List<User> classmateList;

    protected void initParams() {
        mSubUrl = "/message/contacts";
        mPostParams = new RequestParams();
        // Requires a signed-in user, because getId() is called on the result with no check.
        User user=User.getCurrentUser();
        mPostParams.put("kuserId", user.getId());
    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            // If "object" is absent, the lookups below get null and return null, so each group
            // stays null, as it does when its own key is missing.
            JSONObject contactsJson = JsonUtils.jsonObject(responseObject, "object");
            JSONObject platJson=JsonUtils.jsonObject(contactsJson,"platform");
            JSONArray familyJsonArray=JsonUtils.jsonArray(contactsJson,"family");
            JSONArray teacherJsonArray=JsonUtils.jsonArray(contactsJson,"teacher");
            JSONObject kindergartenDirectorJson=JsonUtils.jsonObject(contactsJson,"kindergartenDirector");
            JSONArray classmateJsonArray=JsonUtils.jsonArray(contactsJson,"classmate");
            if (platJson!=null){
                platform=User.fromJSON(platJson.toString());
            }
            if (familyJsonArray!=null){
                familyList=User.fromJSONS(familyJsonArray.toString());
            }
            if (teacherJsonArray!=null){
                teacherList=User.fromJSONS(teacherJsonArray.toString());
            }
            if (kindergartenDirectorJson!=null){
                kindergartenDirector=User.fromJSON(kindergartenDirectorJson.toString());
            }
            if (classmateJsonArray!=null){
                classmateList=User.fromJSONS(classmateJsonArray.toString());
            }
            // Only the fragment listener is used here. If converting any group throws, the catch
            // calls didFail instead, and groups converted before the error stay set.
            mFragment.didSucceed(this);
        } catch (Exception ex) {
            mFragment.didFail();
        }

    }
}
