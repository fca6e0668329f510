/*
 * Stand-in for the BeeCloud payment SDK's bill query (not served): it holds no bills, so every
 * query is answered "not found", on the main thread.
 */
package cn.beecloud;

import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {

    private static final BCQuery instance = new BCQuery();

    public static BCQuery getInstance() {
        return instance;
    }

    public void queryBillByIDAsync(final String id, final BCCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCQueryBillResult(1, "BILL_NOT_FOUND", "no bill " + id, null));
            }
        });
    }
}
