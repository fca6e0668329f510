/*
 * Stand-in for the BeeCloud payment SDK's request parameters (not served): the channel names.
 */
package cn.beecloud.entity;

public class BCReqParams {

    public static class BCChannelTypes {

        /** The Alipay channels' name in Chinese, any other channel's code as it is. */
        public static String getTranslatedChannelName(String channel) {
            return channel != null && channel.startsWith("ALI") ? "支付宝" : channel;
        }
    }
}
