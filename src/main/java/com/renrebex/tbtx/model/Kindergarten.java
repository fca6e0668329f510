package com.renrebex.tbtx.model;

import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A kindergarten. It is a field of User, so it must stay Serializable. The list of kindergartens
 * a super admin can switch to is kept in the ACache, so it outlives a restart and is cleared on
 * logout.
 */
public class Kindergarten implements Serializable {

    /**
     * ACache turns this key into a file name, so renaming it loses the stored list.
     */
    private static final String KINDERGARTENS_KEY = "kindergartens";

    // 数字文本
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static List<Kindergarten> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Kindergarten>fromJsons(JSONSString,
                Kindergarten.class);
    }

    /**
     * Returns the stored list, or null when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static List<Kindergarten> getKindergartens() {
        // Unchecked cast: whatever was stored under the key comes back as it is; a missing or
        // unreadable file gives null.
        return (List<Kindergarten>) ACache.get(MyApplication.getContext())
                .getAsObject(KINDERGARTENS_KEY);
    }

    /**
     * Writes the list to the cache at once, so the caller's later changes to it don't reach it.
     */
    public static void setKindergartens(List<Kindergarten> kindergartens) {
        // The cast throws ClassCastException for a list type that isn't Serializable; a null list
        // is stored and read back as null.
        ACache.get(MyApplication.getContext()).put(KINDERGARTENS_KEY, (Serializable) kindergartens);
    }
}
