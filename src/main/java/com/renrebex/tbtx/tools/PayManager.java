/*
 * pay shows a waiting dialog, turns the price from yuan into fen, and asks BeeCloud for an Alipay
 * payment with the remark, the amount and the serial number. BeeCloud then calls done with a
 * result, which closes the dialog and toasts the outcome. On success done also posts the
 * MyBorrowList operation value on the default EventBus and finishes the activity. pay must run
 * before done, since done dismisses the dialog that pay creates.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.renrebex.tbtx.enums.OperationType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays a book order through BeeCloud's Alipay, as RechargeActivity pays a recharge, and tells the
 * outcome: once paid, the order lists are told to reload and the order screen closes.
 */
public class PayManager implements BCCallback {

    private final Activity mActivity;
    private final String mPrice;
    private final String mSerialNumber;
    private final String mRemark;
    /**
     * Created in pay and dismissed in done.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * @param price the amount in yuan, e.g. "29.8"
     */
    public PayManager(Activity activity, String price, String serialNumber, String remark) {
        mActivity = activity;
        mPrice = price;
        mSerialNumber = serialNumber;
        mRemark = remark;
    }

    public void pay() {
        mLoadingDialog = new ProgressDialog(mActivity);
        mLoadingDialog.setMessage("处理中，请稍候...");
        mLoadingDialog.setIndeterminate(true);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();
        // 元转换为分
        int fen = (int) Math.round(Double.valueOf(mPrice) * 100);
        // The amount goes in fen: "29.8" times 100 is 2979.999..., which Math.round makes 2980,
        // where a plain cast would give 2979.
        Map<String, String> optional = new HashMap<String, String>();
        optional.put("客户端", "安卓");
        // The activity is the callback target's host, and this object receives the outcome in
        // done.
        BCPay.getInstance(mActivity).reqAliPaymentAsync(mRemark, fen, mSerialNumber, optional, this);
    }

    @Override
    public void done(BCResult bcResult) {
        // BeeCloud answers a payment request with a BCPayResult, so the cast gives access to its
        // result code and error details.
        BCPayResult result = (BCPayResult) bcResult;
        mLoadingDialog.dismiss();
        String toastMsg;
        // Any result other than the three known strings falls through to the unknown-status
        // message.
        if ("SUCCESS".equals(result.getResult())) {
            toastMsg = "用户支付成功";
            // Posted before the activity is finished so subscribers hear of the payment.
            EventBus.getDefault().post(OperationType.MyBorrowList.getValue());
            mActivity.finish();
        } else if ("CANCEL".equals(result.getResult())) {
            toastMsg = "用户取消支付";
        } else if ("FAIL".equals(result.getResult())) {
            toastMsg = "支付失败, 原因: " + result.getErrCode() + " # " + result.getErrMsg() + " # "
                    + result.getDetailInfo();
        } else {
            toastMsg = "订单状态未知";
        }
        Toast.makeText(mActivity, toastMsg, Toast.LENGTH_SHORT).show();
    }
}
