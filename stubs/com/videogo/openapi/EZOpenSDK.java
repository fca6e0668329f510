/*
 * Stand-in for the EZVIZ (萤石) camera SDK's entry point: the cameras are a device that can't be
 * had, so the players it hands out render nothing (see EZPlayer).
 */
package com.videogo.openapi;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    /**
     * A live-view player of the camera cameraNo of the device deviceSerial.
     */
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }
}
