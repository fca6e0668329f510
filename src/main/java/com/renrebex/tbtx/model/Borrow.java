/*
 * Holds one book order as parsed from the server, for renting and buying alike. It nests the Book,
 * the ordering User and the KindergartenBook, so reading an order also gives their fields. Every
 * field is read-only here, and dates and logistics data stay text.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A book order: a rent order (借阅) or a purchase order (购买).
 */
public class Borrow implements Serializable {

    private String id;

    private String bookId;

    // 订单号
    private String serialNumber;

    private String createdAt;

    private Book book;

    // 发货时间
    private String deliverAt;

    // 归还时间
    private String giveBackAt;

    // 物流公司
    private String logisticCompany;

    // 物流单号
    private String logisticNumber;

    // 借阅人
    private User user;

    /**
     * The shelf entry of the ordered book, carrying its stock and shelf place along with its own
     * nested Book.
     */
    private KindergartenBook kindergartenBook;

    public String getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Book getBook() {
        return book;
    }

    public String getDeliverAt() {
        return deliverAt;
    }

    public String getGiveBackAt() {
        return giveBackAt;
    }

    public String getLogisticCompany() {
        return logisticCompany;
    }

    public String getLogisticNumber() {
        return logisticNumber;
    }

    public User getUser() {
        return user;
    }

    public KindergartenBook getKindergartenBook() {
        return kindergartenBook;
    }

    /**
     * Parses a JSON array of orders, nested objects included; a null string returns null without
     * parsing.
     */
    public static List<Borrow> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Borrow>fromJsons(JSONSString, Borrow.class);
    }
}
