/*
 * Stand-in for the BeeCloud payment SDK's set-up (not served; the payment service is not rebuilt):
 * nothing set here changes how a payment is answered (see BCPay).
 */
package cn.beecloud;

public class BeeCloud {

    public static void setSandbox(boolean sandbox) {
    }

    public static void setAppIdAndSecret(String appId, String appSecret) {
    }
}
