package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A class of the kindergarten. It is a field of User, so it must stay Serializable.
 */
public class KClass implements Serializable {

    private String id;

    private String name;

    // 是否被选中，只在客户端使用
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

    /**
     * Not transient, so it is Java-serialized with the User holding this class and comes back as
     * it was stored.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Null in, null out, otherwise a list of KClass.
     */
    public static List<KClass> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<KClass>fromJsons(JSONSString, KClass.class);
    }
}
