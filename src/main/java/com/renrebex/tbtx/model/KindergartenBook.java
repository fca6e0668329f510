/*
 * Pairs a Book with one kindergarten's stock of it: copies left, copies out waiting for return,
 * and shelf place.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A book on the shelf of a kindergarten, with its stock.
 */
public class KindergartenBook implements Serializable {

    private String bookId;

    // 剩余数量
    private int count;

    // 待归还数量
    private int rentCount;

    // 书架位置
    private String shelfInfo;

    private Book book;

    public String getBookId() {
        return bookId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Unlike Book's text fields, the two counts are ints with setters, so the client can change
     * the shown stock without parsing again.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getRentCount() {
        return rentCount;
    }

    public void setRentCount(int rentCount) {
        this.rentCount = rentCount;
    }

    public String getShelfInfo() {
        return shelfInfo;
    }

    public Book getBook() {
        return book;
    }

    /**
     * Parses an array of shelf entries with their nested books; null in gives null out.
     */
    public static List<KindergartenBook> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<KindergartenBook>fromJsons(JSONSString,
                KindergartenBook.class);
    }
}
