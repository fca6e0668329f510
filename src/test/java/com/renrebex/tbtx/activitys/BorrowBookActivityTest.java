/*
 * Walks a book borrow through every screen and side. A parent borrows from the book details
 * screen. The parent's and teacher's borrow-list activities are then opened in turn and checked
 * through tabs(), which reads the four tabs' row counts and count labels. openLists keeps at most
 * one list activity alive by tearing down the previous one, and closeLists runs after every test
 * as well. States are set up by editing the JsonObject rows that server.get returns. Those same
 * objects are read again later and show the server's later changes, so tests wait on them or on
 * the tabs string, since lists load asynchronously.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.model.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BorrowBookActivityTest extends AppTestCase {

    /**
     * Count label ids in tab order; tabs() pairs COUNTS[i] with tab i for i from 0 to 3.
     */
    private static final int[] COUNTS = {R.id.tv_my_borrow_wait_accpet_count, R.id.tv_my_borrow_wait_borrow_count,
            R.id.tv_my_borrow_wait_comment_count, R.id.tv_my_borrow_wait_finish_count};

    /**
     * Controller of the list activity currently open, or null once closeLists has run.
     */
    private ActivityController<? extends FragmentActivity> shown;
    /**
     * Activity of that controller; it stays set after closing, but it is only read while shown is
     * live.
     */
    private FragmentActivity lists;

    /** Opens the borrow lists, the ones open before closed, as the user leaves them for another. */
    private void openLists(Class<? extends FragmentActivity> screen) {
        // Tearing down the previous list first means two list activities never exist at once.
        closeLists();
        shown = Robolectric.buildActivity(screen).setup();
        lists = shown.get();
    }

    /** Closed after each test too, so that they hear no later test's events. */
    @After
    public void closeLists() {
        if (shown != null) {
            // Steps through pause, stop and destroy in lifecycle order, so the activity's teardown
            // callbacks all run.
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /**
     * Builds the view for position 0 only, so callers rely on the row they check being first in
     * that tab; tab() comes from AppTestCase.
     */
    private TextView row(int tab, int id) {
        ListView list = tab(lists, tab);
        return (TextView) list.getAdapter().getView(0, null, list).findViewById(id);
    }

    /** The rows of the four tabs and their counts as shown, e.g. "1(1) 0 0 0". */
    private String tabs() {
        // Each tab adds its adapter count followed directly by its label text. A count of 1 with
        // label "(1)" gives "1(1)". An empty tab appears as "0" in every expected string, so its
        // label is then empty.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(i == 0 ? "" : " ").append(tab(lists, i).getAdapter().getCount())
                    .append(((TextView) lists.findViewById(COUNTS[i])).getText());
        }
        return text.toString();
    }

    private void waitForTabs(String text) throws Exception {
        // Polls through AppTestCase.waitFor until the rendered tabs equal the expected string
        // exactly.
        waitFor(() -> text.equals(tabs()));
    }

    /** Makes the seed's borrow one of the first parent's, waiting for class 1's teacher to deliver it. */
    private void waitingForDelivery() {
        // Rent 1 is edited in place. The status values set here are the ones the teacher's first
        // tab and the parent's first tab list, as the "1(1) 0 0 0" waits that follow show.
        JsonObject rent = server.get("rents", "1");
        rent.addProperty("kuserId", "1");
        rent.addProperty("kuserEndStatus", "1");
        rent.addProperty("teacherEndStatus", "1");
    }

    /** The teacher confirms the first row of the tab in the confirm dialog. */
    private void confirm(int tab, String action) {
        // Checks the button's label before clicking, so a row in the wrong state fails here rather
        // than in the dialog.
        TextView button = row(tab, R.id.tv_borrow_item_comment);
        assertEquals(action, button.getText().toString());
        button.performClick();
        // The confirm dialog is taken as the latest dialog shown, so no other dialog may open
        // between the click and this line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
    }

    @Test
    public void aBorrowGoesFromTheShelfThroughBothSidesToAComment() throws Exception {
        // The parent with 100 gold borrows a book costing 2, which gives the 98 checked both on
        // the phone and on the server.
        loginAs("13800000001");
        Intent intent = BookDetailsActivityTest.bookIntent(server, "1");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.btn_borrow).performClick();
        // Details starts the borrow screen for a result; handing that result back at the
        // receiveResult step makes details reload its stock text.
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        BorrowBookActivity borrow = Robolectric.buildActivity(BorrowBookActivity.class, started.intent).setup().get();
        assertEquals("当前金币:100", ((TextView) borrow.findViewById(R.id.tv_current_points)).getText().toString());
        assertEquals("所需金币:2", ((TextView) borrow.findViewById(R.id.tv_points)).getText().toString());
        borrow.findViewById(R.id.btn_borrow).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The borrow screen finishes only after the server has answered, so the toast and the new
        // points are read after this wait.
        waitFor(borrow::isFinishing);
        assertEquals(borrow.getString(R.string.borrow_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(98.0, Double.parseDouble(User.getCurrentUser().getPoints()), 0);
        shadowOf(details).receiveResult(started.intent, shadowOf(borrow).getResultCode(), null);
        assertEquals("剩余1本，待归还1本", ((TextView) details.findViewById(R.id.tv_goods_num)).getText().toString());
        // the server took the gold and the copy
        assertEquals("98", server.get("users", "1").get("points").getAsString());
        // The ledger row is found by its remark, and its amount is the cost with a minus sign.
        assertEquals("-2", server.find("pointFlow", "remark", "借阅《猜猜我有多爱你》").get("amount").getAsString());
        // Kept to be read again after the teacher's confirms: count drops to 1 on borrowing and
        // returns to 2 once shelved.
        JsonObject shelved = server.get("kindergartenBooks", "1");
        assertEquals(1, shelved.get("count").getAsInt());

        openLists(BorrowListActivity.class);
        // The parent's new borrow sits in the first tab with its label at 1.
        waitForTabs("1(1) 0 0 0");
        assertEquals("订单状态:等待发货", row(0, R.id.tv_borrow_item_day).getText().toString());

        // class 1's teacher; the borrow of class 2 is not hers
        loginAs("13800000002");
        openLists(TeacherBorrowListActivity.class);
        waitForTabs("1(1) 0 0 0");
        assertEquals("借阅人:小明爸爸", row(0, R.id.tv_borrow_item_day).getText().toString());
        // Each confirm moves the row one tab to the right: delivered, then returned, then shelved.
        confirm(0, "确认发货");
        waitForTabs("0 1(1) 0 0");
        confirm(1, "确认归还");
        waitForTabs("0 0 1(1) 0");
        // After the return confirm the copy no longer counts as rented, before it is put back on
        // the shelf.
        assertEquals(0, shelved.get("rentCount").getAsInt());
        confirm(2, "确认入库");
        waitForTabs("0 0 0 1(1)");
        assertEquals(2, shelved.get("count").getAsInt());

        loginAs("13800000001");
        openLists(BorrowListActivity.class);
        // For the parent, a row the teacher has shelved waits in the third tab for a comment.
        waitForTabs("0 0 1(1) 0");
        // The gold shows as a decimal, so the stored 2 displays as "2.0".
        assertEquals("使用金币:2.0", row(2, R.id.tv_borrow_item_gold).getText().toString());
        row(2, R.id.tv_borrow_item_comment).performClick();
        // The comment screen is built from the intent the list started when its comment button was
        // clicked.
        AddBorrowCommentActivity comment = Robolectric.buildActivity(AddBorrowCommentActivity.class,
                shadowOf(lists).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.et_add_comment_content)).setText("孩子很喜欢");
        comment.findViewById(R.id.tv_desc).performClick();
        waitFor(comment::isFinishing);
        assertEquals(comment.getString(R.string.comment_succes), ShadowToast.getTextOfLatestToast());
        // Once commented, the row moves on to the parent's fourth tab.
        waitForTabs("0 0 0 1(1)");
        // The comment is stored against book 1 on the server.
        assertEquals("1", server.find("bookComments", "content", "孩子很喜欢").get("bookId").getAsString());
    }

    @Test
    public void aRefusedBorrowOrConfirmChangesNothing() throws Exception {
        // the gold stored on the phone is more than the server has
        loginAs("13800000001");
        // The server's points drop to 1 while User.getCurrentUser() still holds 100, so only the
        // server can refuse the borrow.
        server.get("users", "1").addProperty("points", "1");
        KindergartenBook book = (KindergartenBook) BookDetailsActivityTest.bookIntent(server, "1").getSerializableExtra("book");
        // The borrow screen is given the plain book taken out of the KindergartenBook, with no
        // details screen in between.
        Intent intent = new Intent().putExtra("book", book.getBook());
        BorrowBookActivity borrow = Robolectric.buildActivity(BorrowBookActivity.class, intent).setup().get();
        borrow.findViewById(R.id.btn_borrow).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leaves the screen open, the local gold unchanged, the shelf count at 2 and no
        // rent for user 1.
        assertFalse(borrow.isFinishing());
        assertEquals("100", User.getCurrentUser().getPoints());
        assertEquals(2, server.get("kindergartenBooks", "1").get("count").getAsInt());
        assertNull(server.find("rents", "kuserId", "1"));

        // a borrow of class 1 delivered meanwhile is not delivered again
        JsonObject rent = server.get("rents", "1");
        rent.addProperty("kuserId", "1");
        rent.addProperty("kuserEndStatus", "1");
        rent.addProperty("teacherEndStatus", "1");
        loginAs("13800000002");
        openLists(TeacherBorrowListActivity.class);
        waitForTabs("1(1) 0 0 0");
        // The status changes on the server after the list has loaded, so the row is still shown
        // but the server refuses the confirm.
        rent.addProperty("teacherEndStatus", "2");
        confirm(0, "确认发货");
        waitFor(() -> "借阅状态不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The refused confirm leaves the parent-side status as it was.
        assertEquals("1", rent.get("kuserEndStatus").getAsString());
    }

    @Test
    public void aBorrowListLetGoWhileLoadingShowsItsRowWhenShownAgain() throws Exception {
        waitingForDelivery();
        loginAs("13800000001");
        final ListView waiting;
        Fragment page;
        // Opening and detaching happen under the server object's monitor, so any server work that
        // synchronizes on that object waits until the page is already detached.
        synchronized (server) {
            openLists(BorrowListActivity.class);
            waiting = tab(lists, 0);
            page = MyBuyListActivityTest.page(lists, 0);
            MyBuyListActivityTest.attach(lists, page, false);
        }
        // The detached page's adapter still receives its row.
        waitFor(() -> waiting.getAdapter().getCount() == 1);
        // Attaching again must show both the row and its count label.
        MyBuyListActivityTest.attach(lists, page, true);
        waitForTabs("1(1) 0 0 0");
    }

    @Test
    public void aTeacherListShownAgainHearsTheConfirmAndEndsItsRefresh() throws Exception {
        waitingForDelivery();
        loginAs("13800000002");
        openLists(TeacherBorrowListActivity.class);
        waitForTabs("1(1) 0 0 0");
        // Page 1 is detached and attached again before the confirm moves the row into it, so the
        // new view must still get the update.
        Fragment page = MyBuyListActivityTest.page(lists, 1);
        MyBuyListActivityTest.attach(lists, page, false);
        MyBuyListActivityTest.attach(lists, page, true);
        confirm(0, "确认发货");
        waitForTabs("0 1(1) 0 0");
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_container);
        MainActivityTest.pull(layout);
        // pull starts the refresh at once, and it must stop once the reload ends.
        assertTrue(layout.isRefreshing());
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void theBorrowListsComeBackWhenTheSystemMakesTheScreenAgain() throws Exception {
        waitingForDelivery();
        loginAs("13800000002");
        openLists(TeacherBorrowListActivity.class);
        // recreate rebuilds the activity under the same controller, so only lists needs the new
        // instance.
        lists = shown.recreate().get();
        waitForTabs("1(1) 0 0 0");
        loginAs("13800000001");
        openLists(BorrowListActivity.class);
        lists = shown.recreate().get();
        waitForTabs("1(1) 0 0 0");
    }
}
