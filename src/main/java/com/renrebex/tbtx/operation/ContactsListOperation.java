package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the contact book, split into platform, family, teachers, director and classmates.
 */
public class ContactsListOperation extends BaseOperation{

    public User platform;
    public List<User> familyList;
    public List<User> teacherList;
    public User kindergartenDirector;
    public List<User> classmateList;

    protected void initParams() {
        mSubUrl = "/message/contacts";
        mPostParams = new RequestParams();
        User user=User.getCurrentUser();
        // Requires a logged-in user; unlike some sibling operations there is no null check.
        mPostParams.put("kuserId", user.getId());
    }

    protected void didSucceed(JSONObject responseObject) {
        try {
            // If "object" is absent, obj is passed on to the lookups below; whatever those return,
            // each group stays null when its key is missing.
            JSONObject obj = JsonUtils.jsonObject(responseObject, "object");
            JSONObject platJson=JsonUtils.jsonObject(obj,"platform");
            JSONArray familyJsonArray=JsonUtils.jsonArray(obj,"family");
            JSONArray teacherJsonArray=JsonUtils.jsonArray(obj,"teacher");
            JSONObject kindergartenDirectorJson=JsonUtils.jsonObject(obj,"kindergartenDirector");
            JSONArray classmateJsonArray=JsonUtils.jsonArray(obj,"classmate");
            // Every group is optional, so any of the public fields may remain null after success.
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
            // Only fragment callers are supported; mFragment must be set.
            mFragment.didSucceed(this);
        } catch (Exception ex) {
            mFragment.didFail();
        }

    }
}
