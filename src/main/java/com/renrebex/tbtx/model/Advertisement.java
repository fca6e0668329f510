package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A banner advertisement, an announcement or a platform message; the three lists share this
 * model and each uses only some of the fields.
 */
public class Advertisement implements Serializable {

    private String id;

    // 广告图片地址
    private String cover;

    private String title;

    // 形如 yyyy-MM-dd HH:mm:ss
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * A null string gives null, not an empty list, so callers must check for null.
     */
    public static List<Advertisement> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Advertisement>fromJsons(JSONSString,
                Advertisement.class);
    }
}
