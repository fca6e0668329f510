/*
 * Stand-in for the BeeCloud payment SDK's bill (not served): the fields that the app logs.
 */
package cn.beecloud.entity;

/**
 * Only reads a bill's fields: no constructor or setter here assigns them, so each getter returns
 * null, false or 0.
 */
public class BCBillOrder {

    private String id;
    private String billNum;
    private Integer totalFee;
    private String channel;
    private String subChannel;
    private boolean payResult;
    private String tradeNum;
    private boolean revertResult;
    private long createdTime;
    private String optional;
    private boolean refundResult;
    private String messageDetail;

    public String getId() {
        return id;
    }

    public String getBillNum() {
        return billNum;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public boolean getPayResult() {
        return payResult;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public boolean getRevertResult() {
        return revertResult;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getOptional() {
        return optional;
    }

    public boolean getRefundResult() {
        return refundResult;
    }

    public String getMessageDetail() {
        return messageDetail;
    }
}
