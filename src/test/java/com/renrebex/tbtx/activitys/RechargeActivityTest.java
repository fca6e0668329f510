/*
 * Enters an amount on the recharge screen and submits it. A valid amount creates a recharge bill
 * on the server and goes on to the payment service. The payment answer decides whether the screen
 * stays open, or finishes and posts a user refresh on EventBus. Bad amounts are refused before any
 * bill is made.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.beecloud.BCPay;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTestCase {

    /**
     * Logs in as the first user, types the amount and taps submit; the caller waits for whatever
     * follows.
     */
    private RechargeActivity recharge(String money) {
        loginAs("13800000001");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_recharge_money)).setText(money);
        activity.findViewById(R.id.btn_recharge_submit).performClick();
        return activity;
    }

    @Test
    public void aValidAmountMakesABillThatThePaymentServiceAnswersUnpaid() throws Exception {
        RechargeActivity activity = recharge("50.5");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        // The bill keeps the amount as typed with status 0. The user's points stay at 100 since
        // nothing was paid.
        JsonObject bill = server.table("recharges").get(0);
        assertEquals("50.5", bill.get("money").getAsString());
        assertEquals("0", bill.get("status").getAsString());
        assertEquals("100", server.get("users", "1").get("points").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidRechargeClosesTheScreenAndRefreshesTheUser() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The next payment is answered as paid, so the screen should finish and the registered
        // collector should see user posted.
        BCPay.answerPaidOnce();
        RechargeActivity activity = recharge("20");
        waitFor(() -> activity.isFinishing());
        EventBus.getDefault().unregister(events);
        assertEquals("用户支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.posted.contains("user"));
    }

    @Test
    public void anEmptyOrMalformedAmountIsRefused() {
        RechargeActivity activity = recharge("");
        assertEquals(activity.getString(R.string.input_recharge_money), ShadowToast.getTextOfLatestToast());
        for (String money : new String[]{"0", "1.234"}) {
            // Idling before each further click lets the button take it, as tap in
            // ScheduleWebActivityTest does.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.et_recharge_money)).setText(money);
            activity.findViewById(R.id.btn_recharge_submit).performClick();
            // Zero and an amount with more than two decimals both get money_error; the amount is
            // passed as the assertion message.
            assertEquals(money, activity.getString(R.string.money_error), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.table("recharges").isEmpty());
    }
}
