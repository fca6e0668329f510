/*
 * Holds one delivery address, with plain getters and setters over its fields. The static parser
 * turns a JSON array text into a list through JsonUtils.
 */
package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address of the current user. It travels through Intent extras and the ACache, so it
 * is Serializable.
 */
public class Address implements Serializable {

    /**
     * The id of the address.
     */
    private String id;

    // 收货人
    private String receiver;

    // 收货人电话（提交时的参数名为 phone）
    private String mobile;

    /**
     * The address text itself.
     */
    private String address;

    // "1" 默认地址, "0" 非默认
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public static List<Address> fromJSONS(String JSONSString) {
        // A null string gives null instead of an empty list, so callers check for null.
        return null == JSONSString ? null : JsonUtils.<Address>fromJsons(JSONSString,
                Address.class);
    }
}
