/*
 * Stand-in for the EZVIZ camera SDK's live-view player, a device that can't be had: it draws
 * nothing on its surface and only keeps which camera it was made for and whether it plays.
 */
package com.videogo.openapi;

import android.view.SurfaceHolder;

public class EZPlayer {

    public final String deviceSerial;
    public final int cameraNo;
    /** True from startRealPlay on a surface until stopRealPlay or release. */
    public boolean playing;
    private SurfaceHolder mHolder;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        mHolder = holder;
        return true;
    }

    /**
     * Plays only once a surface is set, as the picture needs one.
     */
    public boolean startRealPlay() {
        playing = mHolder != null;
        return playing;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public void release() {
        playing = false;
        mHolder = null;
    }
}
