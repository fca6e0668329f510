/*
 * Stand-in for the BeeCloud payment SDK's BCPay (not served; no payment service is rebuilt):
 * every payment is answered unpaid, result "FAIL" with a message, on the main thread. Only a
 * test's own call of answerPaidOnce() makes the next payment answer "SUCCESS"; no key, setting or
 * start of the app does.
 */
package cn.beecloud;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public class BCPay {

    private static BCPay instance;
    private static boolean paidOnce;

    public static BCPay getInstance(Activity activity) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    /** For tests only: the next payment is answered as paid. */
    public static void answerPaidOnce() {
        paidOnce = true;
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, final BCCallback callback) {
        final BCPayResult result;
        if (paidOnce) {
            paidOnce = false;
            result = new BCPayResult("SUCCESS", 0, "OK", "", null);
        } else {
            result = new BCPayResult("FAIL", 1, "PAY_NOT_AVAILABLE", "支付服务不可用", null);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
