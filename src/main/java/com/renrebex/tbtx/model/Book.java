/*
 * Carries one book, or one book category where only id and name are filled, as parsed from the
 * server; prices and the recommended flag stay text. The isCheck flag is the only client-side
 * value: a category list sets it through setIsCheck to mark the picked entry.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A book, also used for a book category (id and name only).
 */
public class Book implements Serializable {

    private String id;

    private String name;

    // 封面
    private String cover;

    // 封面缩略图
    private String coverThumbnail;

    // 借阅价格（金币/天），整数文本
    private String rentPrice;

    // 折扣价
    private String discountPrice;

    // 原价
    private String price;

    // 出版社
    private String publishingHouse;

    // "1" 推荐
    private String recommended;

    // 作者
    private String writer;

    // 简介
    private String summary;

    // 分类是否被选中，只在客户端使用
    private boolean isCheck;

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

    public String getCoverThumbnail() {
        return coverThumbnail;
    }

    /**
     * Text, not a number: an integer count of gold per day, to be parsed before use, e.g. "3" for
     * a five-day rent gives 15.
     */
    public String getRentPrice() {
        return rentPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPublishingHouse() {
        return publishingHouse;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getWriter() {
        return writer;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * False, the initial value of a boolean field, until setIsCheck marks this category as picked.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Null in gives null out; otherwise JsonUtils parses the array, and books and categories alike
     * come back as this type.
     */
    public static List<Book> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Book>fromJsons(JSONSString, Book.class);
    }
}
