/*
 * Holds six order-status tallies (waiting to receive, to comment, to ship, to return, to store,
 * and done) and builds them from JSON text through JsonUtils. Every tally is kept as a String
 * exactly as it is parsed, so callers must convert it before doing arithmetic or comparisons.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class Count implements Serializable {

    // 等待的接收
    private String waitReceiveCount;

    // 等待的点评
    private String waitCommentCount;

    // 等待的发货
    private String waitDeliveryCount;

    // 等待的归还
    private String waitGiveBackCount;

    // 等待的入库
    private String waitPutInStorageCount;

    // 完成
    private String doneCount;

    public String getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public void setWaitReceiveCount(String waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    public String getWaitCommentCount() {
        return waitCommentCount;
    }

    public void setWaitCommentCount(String waitCommentCount) {
        this.waitCommentCount = waitCommentCount;
    }

    public String getWaitDeliveryCount() {
        return waitDeliveryCount;
    }

    public void setWaitDeliveryCount(String waitDeliveryCount) {
        this.waitDeliveryCount = waitDeliveryCount;
    }

    public String getWaitGiveBackCount() {
        return waitGiveBackCount;
    }

    public void setWaitGiveBackCount(String waitGiveBackCount) {
        this.waitGiveBackCount = waitGiveBackCount;
    }

    public String getWaitPutInStorageCount() {
        return waitPutInStorageCount;
    }

    public void setWaitPutInStorageCount(String waitPutInStorageCount) {
        this.waitPutInStorageCount = waitPutInStorageCount;
    }

    public String getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(String doneCount) {
        this.doneCount = doneCount;
    }

    /**
     * A null input returns null without calling JsonUtils; any other text goes to
     * JsonUtils.fromJson, which maps the JSON onto a single Count.
     */
    public static Count fromJSON(String JSONString) {
        return null == JSONString ? null : JsonUtils.<Count>fromJson(JSONString, Count.class);
    }

    /**
     * Works like fromJSON but expects a JSON array and returns one Count per element; a null input
     * short-circuits to null.
     */
    public static List<Count> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Count>fromJsons(JSONSString,
                Count.class);
    }
}
