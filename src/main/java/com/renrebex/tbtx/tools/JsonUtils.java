package com.renrebex.tbtx.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the server's answers: the org.json accessors answer null (or "" and 0) for a missing
 * key, and models are mapped from JSON by their field names.
 */
public class JsonUtils {

    /**
     * Gson holds no per-call state, so one instance serves all calls.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null when the text is not a JSON object.
     */
    public static JSONObject jsonObject(String json) {
        // A null text gives null too.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static JSONObject jsonObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONArray jsonArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    /**
     * Never null: "" for a missing key or a null value; numbers come back as text.
     */
    public static String stringObject(JSONObject object, String key) {
        // isNull is true both for a missing key and a JSON null; without it a JSON null would come
        // back as the text "null".
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * A number given as text, such as "12", reads as 12; anything else that is not a number gives
     * 0.
     */
    public static int intObject(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> fromJsons(String json, Class<T> cls) {
        // The parameterized type keeps the element class, so the items come back as T rather than
        // as generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
