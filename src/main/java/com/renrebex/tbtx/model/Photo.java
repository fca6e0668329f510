/*
 * Holds one photo as parsed from the server, with its original image address and its praise and
 * comment counts, all read-only text.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A photo of an album or of a share.
 */
public class Photo implements Serializable {

    private String id;

    // 原图地址
    private String original;

    // 点赞数，整数文本
    private String praiseCount;

    // 评论数，整数文本
    private String commentCount;

    public String getId() {
        return id;
    }

    public String getOriginal() {
        return original;
    }

    /**
     * Integer text, e.g. "12", which must be parsed before it can be counted up.
     */
    public String getPraiseCount() {
        return praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public static List<Photo> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Photo>fromJsons(JSONSString, Photo.class);
    }
}
