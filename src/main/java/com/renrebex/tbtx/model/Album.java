/*
 * Holds one album as parsed from server JSON, with every field kept as text. Only name and cover
 * have setters, and the two factory methods return null for null input and otherwise leave all
 * parsing to JsonUtils.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A photo album of a class or of the whole kindergarten.
 */
public class Album implements Serializable {

    private String id;

    private String name;

    // 封面图片地址
    private String cover;

    private String createdAt;

    // 照片数量
    private String photoCount;

    // 班级id, null 或 "0" 表示幼儿园相册
    private String classId;

    // 创建人的id
    private String operatorId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The count is text, not a number, so it must be parsed before any arithmetic.
     */
    public String getPhotoCount() {
        return photoCount;
    }

    public String getClassId() {
        return classId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    /**
     * Returns null for a null string without calling JsonUtils; any other input, an empty one
     * included, goes to JsonUtils.fromJson as it is.
     */
    public static Album fromJSON(String JSONString) {
        return null == JSONString ? null : JsonUtils.<Album>fromJson(JSONString, Album.class);
    }

    /**
     * Same null rule as fromJSON, but the text is parsed as an array into a list of albums.
     */
    public static List<Album> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Album>fromJsons(JSONSString, Album.class);
    }
}
