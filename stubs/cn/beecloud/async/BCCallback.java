/*
 * Stand-in for the BeeCloud payment SDK's callback (not served).
 */
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
