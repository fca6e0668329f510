/*
 * Holds one share or platform topic as parsed from the server. Type "0" is a topic that uses cover
 * and title; any other type is a user share with kuser, content and sharingPhotos. Only the praise
 * and comment counts have setters, so a screen can update them after a praise or comment without
 * parsing again.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A share (分享) of a user, or a platform topic when type is "0".
 */
public class Share implements Serializable {

    private String id;

    // "0" 平台话题, 其他为用户分享
    private String type;

    // 平台话题的封面
    private String cover;

    // 平台话题的标题
    private String title;

    // 发布人
    private User kuser;

    private String createdAt;

    private String content;

    // 点赞数，整数文本
    private String praiseCount;

    // 评论数
    private String commentCount;

    // "0" 未收藏
    private String collected;

    // "0" 未点赞
    private String praised;

    private List<Photo> sharingPhotos;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public User getKuser() {
        return kuser;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getContent() {
        return content;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * Takes text, so adding one means parsing the current value and storing it back as a string,
     * e.g. "4" becomes "5".
     */
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Only "0" has a defined meaning here, "not collected"; praised reads the same way for "not
     * praised".
     */
    public String getCollected() {
        return collected;
    }

    public String getPraised() {
        return praised;
    }

    /**
     * The photos of a user share, parsed as nested Photo objects by the same JsonUtils call as the
     * share.
     */
    public List<Photo> getSharingPhotos() {
        return sharingPhotos;
    }

    public static List<Share> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Share>fromJsons(JSONSString, Share.class);
    }
}
