package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A kindergarten camera. Only the list is parsed; no screen reads a field yet.
 */
public class Camera implements Serializable {

    public static List<Camera> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Camera>fromJsons(JSONSString, Camera.class);
    }
}
