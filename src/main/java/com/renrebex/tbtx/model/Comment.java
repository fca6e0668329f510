/*
 * Models one comment for three kinds of target, so which fields are filled depends on the kind:
 * book comments name their author by kuserId, and photo comments name theirs by operatorId and use
 * commentId for replies. The reply target is in targetPublisher for books and shares but in user
 * for photos, so readers must choose the field by kind. Unlike most models here, it has setters
 * for id, content, time and people, so a comment can be built on the client as well as parsed.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a book, an album photo or a share. Book and share replies name their target in
 * targetPublisher, photo replies in user.
 */
public class Comment implements Serializable {

    private String id;

    // 图书评论的作者id
    private String kuserId;

    // 照片评论的作者id
    private String operatorId;

    // 照片评论回复的评论id, null 或 "0" 表示不是回复
    private String commentId;

    private String content;

    private String createdAt;

    // 评论人
    private User publisher;

    // 被回复的人（图书、分享）
    private User targetPublisher;

    // 被回复的人（照片）
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKuserId() {
        return kuserId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    /**
     * Both null and "0" mean a top-level photo comment, so a reply check must rule out both; "0"
     * is not a reply to a comment with id 0.
     */
    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public User getPublisher() {
        return publisher;
    }

    public void setPublisher(User publisher) {
        this.publisher = publisher;
    }

    public User getTargetPublisher() {
        return targetPublisher;
    }

    public void setTargetPublisher(User targetPublisher) {
        this.targetPublisher = targetPublisher;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Parses a single comment object; null in gives null out.
     */
    public static Comment fromJSON(String JSONString) {
        return null == JSONString ? null : JsonUtils.<Comment>fromJson(JSONString, Comment.class);
    }

    public static List<Comment> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Comment>fromJsons(JSONSString,
                Comment.class);
    }
}
