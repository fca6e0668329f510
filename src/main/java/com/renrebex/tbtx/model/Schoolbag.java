package com.renrebex.tbtx.model;

import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A file of the schoolbag (书包), also used for a schoolbag category (id and title only). The
 * full file list of each type is kept in the ACache, under the key that SchoolbagListActivity
 * shows first, so it outlives a restart and is cleared on logout; MySchoolbagListActivity lists
 * the downloaded files of it.
 */
public class Schoolbag implements Serializable {

    /**
     * ACache turns key plus type into a file name, so renaming it loses the stored lists.
     */
    private static final String SCHOOLBAG_LIST_KEY = "schoolbagList";

    private String id;

    // 分类名称
    private String title;

    // 文件名称
    private String name;

    // 文件格式, 如 doc, docx, xls, ppt, jpg, mp3, mp4
    private String format;

    // 文件地址
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null in, null out; files and categories are both read as Schoolbag.
     */
    public static List<Schoolbag> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Schoolbag>fromJsons(JSONSString,
                Schoolbag.class);
    }

    /**
     * Returns the list stored for the type ("0" parents, "1" teachers), or null when nothing is
     * stored.
     */
    @SuppressWarnings("unchecked")
    public static List<Schoolbag> getSchoolbagList(String type) {
        // The key is the prefix plus the type, e.g. "schoolbagList0" for parents. The cast is
        // unchecked, and a missing or unreadable file gives null.
        return (List<Schoolbag>) ACache.get(MyApplication.getContext())
                .getAsObject(SCHOOLBAG_LIST_KEY + type);
    }

    /**
     * Writes the list to the cache at once, so the caller's later changes to it don't reach it.
     */
    public static void setSchoolbagList(List<Schoolbag> schoolbagList, String type) {
        // A null type is joined as the text "null" and stored under "schoolbagListnull". A list
        // type that isn't Serializable makes the cast throw.
        ACache.get(MyApplication.getContext()).put(SCHOOLBAG_LIST_KEY + type, (Serializable) schoolbagList);
    }
}
