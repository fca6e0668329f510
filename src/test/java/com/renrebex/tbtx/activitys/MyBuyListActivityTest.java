/*
 * Drives the buyer's order list screen against the server tables, logging in as the same phone
 * number and reading rows through the pager's tabs. An order moves from tab 1 to tab 2 when its
 * receipt is confirmed, then to tab 3 once a comment is sent. The count badges and the stored
 * order status are checked at each step. Other tests cover a confirmation the server refuses, a
 * tab whose view was destroyed and rebuilt, a recycled row, and a screen recreated by the system.
 * rowAction reads the activity field, so it works only after openMyBuys or the test itself has set
 * that field.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyBuyListActivityTest extends AppTestCase {

    private MyBuyListActivity activity;

    /** The fragment of the tab of the screen's pager. */
    static Fragment page(FragmentActivity activity, int position) {
        // The tag "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter gives
        // the pages it adds, so this finds a page only once the pager has created it, and returns
        // null before that.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.v_msg + ":" + position);
    }

    /** Detaches the fragment, which destroys its view, or attaches it again, which makes its view anew. */
    static void attach(FragmentActivity activity, Fragment fragment, boolean attach) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        (attach ? transaction.attach(fragment) : transaction.detach(fragment)).commit();
        // commit only queues the transaction; running pending transactions here destroys or
        // rebuilds the view before the caller goes on.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** The action button ("确认收货" or "评价") of the tab's first row. */
    private TextView rowAction(int position) {
        ListView list = tab(activity, position);
        // Asking the adapter for position 0 with no view to reuse builds the row from the
        // adapter's current data, not from whatever is laid out on screen.
        View row = list.getAdapter().getView(0, null, list);
        return (TextView) row.findViewById(R.id.tv_borrow_item_comment);
    }

    private void openMyBuys() throws Exception {
        loginAs("13800000001");
        // setup() takes the activity through create, start and resume, so the tab lists start
        // loading here.
        activity = Robolectric.buildActivity(MyBuyListActivity.class).setup().get();
        // Both the badge and the list are waited on, so later steps see the order loaded in both
        // places.
        waitFor(() -> "(1)".equals(text(activity, R.id.tv_my_borrow_wait_borrow_count))
                && tab(activity, 1).getAdapter().getCount() == 1);
        assertEquals("待发货", text(activity, R.id.tv_my_borrow_wait_accpet));
        assertEquals("待收货", text(activity, R.id.tv_my_borrow_wait_borrow));
    }

    @Test
    public void aShippedOrderIsReceivedThenCommented() throws Exception {
        openMyBuys();
        // Tab 1 holds the one order awaiting receipt, so its row offers the confirm-receipt
        // action.
        TextView confirm = rowAction(1);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        // The click opens a confirmation dialog, and its sure button sends the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // After confirming, the order leaves tab 1 for tab 2 and tab 2's badge shows "(1)"; tab
        // 1's badge becomes empty rather than "(0)", as the next assertion checks.
        waitFor(() -> tab(activity, 1).getAdapter().getCount() == 0 && tab(activity, 2).getAdapter().getCount() == 1
                && "(1)".equals(text(activity, R.id.tv_my_borrow_wait_comment_count)));
        assertEquals("", text(activity, R.id.tv_my_borrow_wait_borrow_count));
        assertEquals("3", server.get("orders", "1").get("status").getAsString());

        // In tab 2 the row action starts the comment screen, whose intent is taken from the
        // started-activity queue to build that screen.
        rowAction(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MyBuyCommentActivity comment = Robolectric.buildActivity(MyBuyCommentActivity.class, intent).setup().get();
        comment.findViewById(R.id.tv_desc).performClick();
        assertEquals(comment.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        ((TextView) comment.findViewById(R.id.et_add_comment_content)).setText("孩子很喜欢");
        comment.findViewById(R.id.tv_desc).performClick();
        // A successful send finishes the comment screen; the order then moves to tab 3, its stored
        // status becomes "10", and the comment row is stored against book 2.
        waitFor(() -> comment.isFinishing());
        assertEquals(comment.getString(R.string.comment_succes), ShadowToast.getTextOfLatestToast());
        waitFor(() -> tab(activity, 2).getAdapter().getCount() == 0 && tab(activity, 3).getAdapter().getCount() == 1
                && "(1)".equals(text(activity, R.id.tv_my_borrow_wait_finish_count)));
        assertEquals("10", server.get("orders", "1").get("status").getAsString());
        assertEquals("孩子很喜欢", server.table("bookComments").get(0).get("content").getAsString());
        assertEquals("2", server.table("bookComments").get(0).get("bookId").getAsString());
    }

    @Test
    public void anOrderNoLongerShippedIsNotReceivedAgain() throws Exception {
        openMyBuys();
        // The status is changed on the server after the list has loaded, so the row still offers
        // confirmation, which the server then refuses.
        server.get("orders", "1").addProperty("status", "3");
        rowAction(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitFor(() -> "订单状态不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.get("orders", "1").get("status").getAsString());
        // The refused confirmation leaves the status at "3" and the list screen open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aTabShownAgainStillReloadsWhenAnOrderComesToIt() throws Exception {
        openMyBuys();
        // Detaching and reattaching tab 2 destroys and rebuilds its view; the confirmation that
        // follows must still reach the rebuilt tab and reload it.
        attach(activity, page(activity, 2), false);
        attach(activity, page(activity, 2), true);
        rowAction(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitFor(() -> tab(activity, 2).getAdapter().getCount() == 1);
    }

    @Test
    public void aRecycledRowShowsNoTrackingOfTheOrderBefore() throws Exception {
        // A second order for the same user, with status 2 and no tracking fields, gives tab 1 two
        // rows.
        JsonObject order = new JsonObject();
        order.addProperty("kuserId", "1");
        order.addProperty("bookId", "3");
        order.addProperty("status", "2");
        order.addProperty("serialNumber", "B201603071030002");
        order.addProperty("createdAt", "2016-03-07 10:30:00");
        server.insert("orders", order);
        loginAs("13800000001");
        activity = Robolectric.buildActivity(MyBuyListActivity.class).setup().get();
        final ListView list = tab(activity, 1);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // The row at position 1 carries tracking text.
        assertEquals("顺丰速运:SF1000000001", ((TextView) row.findViewById(R.id.tv_borrow_item_day)).getText().toString());
        // That row is passed back as the view to reuse for position 0, whose order has no
        // tracking; the line must come back empty, not keep the old text.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_borrow_item_day)).getText().toString());
    }

    @Test
    public void theTabsComeBackWhenTheSystemMakesTheScreenAgain() throws Exception {
        loginAs("13800000001");
        ActivityController<MyBuyListActivity> controller = Robolectric.buildActivity(MyBuyListActivity.class).setup();
        // recreate() destroys the activity and builds a new one from its saved state, as the
        // system does on a configuration change, and the new instance's tabs must still load.
        activity = controller.recreate().get();
        waitFor(() -> tab(activity, 1).getAdapter().getCount() == 1);
        // The controller now holds the new instance and tears it down at the end of the test.
        controller.pause().stop().destroy();
    }
}
