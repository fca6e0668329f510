/*
 * Covers the order screen for buying a book. Opened as the details screen would open it, the
 * screen shows the book and its price. It takes an address picked from the address list through an
 * activity result. On buy it creates an unpaid order on the server. Without an address the buy is
 * refused before any order is made.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Book;
import com.renrebex.tbtx.tools.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PayOrderActivityTest extends AppTestCase {

    /** Opens the order screen for book 2 the way the book's details screen does. */
    private PayOrderActivity openOrder() {
        // Book 2 is read from the server table and turned into the model the opener takes;
        // RechargeActivity serves only as a host for the static opener's start call.
        Book book = JsonUtils.fromJson(server.get("books", "2").toString(), Book.class);
        RechargeActivity host = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        PayOrderActivity.OpenActivity(host, book);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
    }

    @Test
    public void buyingWithAPickedAddressCreatesAnOrderThatIsAnsweredUnpaid() throws Exception {
        loginAs("13800000001");
        PayOrderActivity order = openOrder();
        assertEquals("好饿的毛毛虫", text(order, R.id.tv_name));
        assertEquals("实付款:32.5", text(order, R.id.tv_order_money));

        order.findViewById(R.id.rl_addr_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        // The address row starts the picker for a result, with type "sel", in the mode where
        // clicking a row returns it.
        assertEquals("sel", pick.intent.getStringExtra("type"));
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed to the order screen by hand, because Robolectric
        // does not pass results between the two activities itself.
        shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("小明妈妈", text(order, R.id.tv_name1));

        order.findViewById(R.id.btn_buy).performClick();
        // The payment step fails here with a toast starting "支付失败", yet the order was already
        // created with status "0", and the screen stays open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        // The new order has id 2, since the server starts with order 1.
        JsonObject created = server.find("orders", "id", "2");
        assertEquals("1", created.get("kuserId").getAsString());
        assertEquals("2", created.get("bookId").getAsString());
        assertEquals("1", created.get("addressId").getAsString());
        assertEquals("0", created.get("status").getAsString());
        assertFalse(order.isFinishing());
    }

    @Test
    public void withoutAnAddressTheScreenAsksForOne() {
        // This user has no address, so the buy is refused with a toast and the orders table keeps
        // only its one starting row.
        loginAs("13800000005");
        PayOrderActivity order = openOrder();
        order.findViewById(R.id.btn_buy).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("orders").size());
    }
}
