package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the gold (金币) flow of the current user.
 */
public class Money implements Serializable {

    // 形如 yyyy-MM-dd HH:mm:ss
    private String createdAt;

    // 金额
    private String amount;

    // 说明
    private String remark;

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The amount is text; parse it before summing or comparing.
     */
    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Null in, null out, otherwise a list of Money.
     */
    public static List<Money> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Money>fromJsons(JSONSString, Money.class);
    }
}
