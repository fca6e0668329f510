package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A camera of the kindergarten, watched live in EZRealPlayActivity: the device's serial number
 * and the camera's number on it.
 */
public class Camera implements Serializable {

    private String name;

    private String deviceSerial;

    /**
     * A primitive, so it is 0, not null, when the parser leaves it unset.
     */
    private int cameraNo;

    public String getName() {
        return name;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    /**
     * Null in, null out, otherwise a list of Camera.
     */
    public static List<Camera> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Camera>fromJsons(JSONSString, Camera.class);
    }
}
