package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyBuyListActivityTest extends AppTestCase {

    private MyBuyListActivity activity;

    /** The action button ("确认收货" or "评价") of the tab's first row. */
    private TextView rowAction(int position) {
        ListView list = tab(activity, position);
        View row = list.getAdapter().getView(0, null, list);
        return (TextView) row.findViewById(R.id.tv_borrow_item_comment);
    }

    private void openMyBuys() throws Exception {
        loginAs("13800000001");
        activity = Robolectric.buildActivity(MyBuyListActivity.class).setup().get();
        waitFor(() -> "(1)".equals(text(activity, R.id.tv_my_borrow_wait_borrow_count))
                && tab(activity, 1).getAdapter().getCount() == 1);
        assertEquals("待发货", text(activity, R.id.tv_my_borrow_wait_accpet));
        assertEquals("待收货", text(activity, R.id.tv_my_borrow_wait_borrow));
    }

    @Test
    public void aShippedOrderIsReceivedThenCommented() throws Exception {
        openMyBuys();
        TextView confirm = rowAction(1);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        waitFor(() -> tab(activity, 1).getAdapter().getCount() == 0 && tab(activity, 2).getAdapter().getCount() == 1
                && "(1)".equals(text(activity, R.id.tv_my_borrow_wait_comment_count)));
        assertEquals("", text(activity, R.id.tv_my_borrow_wait_borrow_count));
        assertEquals("3", server.get("orders", "1").get("status").getAsString());

        rowAction(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MyBuyCommentActivity comment = Robolectric.buildActivity(MyBuyCommentActivity.class, intent).setup().get();
        comment.findViewById(R.id.tv_desc).performClick();
        assertEquals(comment.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        ((TextView) comment.findViewById(R.id.et_add_comment_content)).setText("孩子很喜欢");
        comment.findViewById(R.id.tv_desc).performClick();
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
        server.get("orders", "1").addProperty("status", "3");
        rowAction(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitFor(() -> "订单状态不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.get("orders", "1").get("status").getAsString());
        assertTrue(!activity.isFinishing());
    }
}
