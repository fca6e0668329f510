/*
 * Checks the book details page: commenting, replying to and deleting comments, toggling a
 * collection, and the rules for starting a borrow. bookIntent builds the book extra by copying the
 * shelf record and nesting the book record in it. open waits for the comment count header. write
 * drives the comment screen that the page started for a result, then hands its result code back to
 * the page. Tests seed or edit server records first and log in again after each points change
 * before reopening the page.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.tools.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BookDetailsActivityTest extends AppTestCase {

    private BookDetailsActivity activity;

    /** The book on kindergarten 1's shelf, as the bookshelf hands it over. */
    static Intent bookIntent(ApiServer server, String bookId) {
        // deepCopy keeps the added book member out of the server's stored shelf record.
        JsonObject json = server.get("kindergartenBooks", bookId).deepCopy();
        json.add("book", server.get("books", bookId));
        return new Intent().putExtra("book", JsonUtils.fromJson(json.toString(), KindergartenBook.class));
    }

    private void open(String bookId) throws Exception {
        Intent intent = bookIntent(server, bookId);
        activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        // The header starts with 评论( once the comments are counted, which marks the page as ready.
        waitFor(() -> text(activity, R.id.tv_comment).startsWith("评论("));
    }

    private ListView comments() {
        return (ListView) activity.findViewById(R.id.ly_commont);
    }

    private String comment(int position) {
        return ((TextView) comments().getAdapter().getView(position, null, comments())
                .findViewById(R.id.tv_share_comment_item_targetPublisher)).getText().toString();
    }

    /** Writes in the comment screen that the page started, then hands its result back. */
    private void write(String content) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        BookCommentActivity screen = Robolectric.buildActivity(BookCommentActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_comment)).setText(content);
        screen.findViewById(R.id.tv_desc).performClick();
        waitFor(screen::isFinishing);
        // Only the result code goes back, with a null data intent. The page then reloads its list,
        // which the tests wait for.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void commentReplyAndDeleteOnesOwn() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("bookId", "1");
        other.addProperty("kuserId", "5");
        other.addProperty("content", "孩子每天都要听");
        other.addProperty("createdAt", "2016-03-06 20:00:00");
        // A comment by user 5 gives the list one entry that is not the logged-in parent's.
        server.insert("bookComments", other);
        loginAs("13800000001");
        open("1");
        assertEquals("评论(1)", text(activity, R.id.tv_comment));

        activity.findViewById(R.id.btn_comment).performClick();
        write("讲得真好");
        waitFor(() -> comments().getCount() == 2);
        assertEquals("讲得真好", comment(0));

        // A tap on one's own newest comment at row 0 offers deletion in an alert, and the positive
        // button confirms it.
        comments().performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> comments().getCount() == 1);
        assertEquals(activity.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertNull(server.find("bookComments", "content", "讲得真好"));

        // A tap on the other parent's comment offers a reply. The reply is stored with
        // targetKuserId 5 and shown as 回复 name: text.
        comments().performItemClick(null, 0, 0);
        menuOption(R.id.tv_menu_reply).performClick();
        write("谢谢推荐");
        waitFor(() -> comments().getCount() == 2);
        assertEquals("回复 小红妈妈: 谢谢推荐", comment(0));
        assertEquals("5", server.find("bookComments", "content", "谢谢推荐").get("targetKuserId").getAsString());
    }

    @Test
    public void theFirstTapOnACollectedBookUncollectsIt() throws Exception {
        loginAs("13800000001");
        open("3");
        // Book 3 starts collected, so the first tap removes the collection row and the second adds
        // it back.
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> server.find("bookCollections", "bookId", "3") == null);
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> server.find("bookCollections", "bookId", "3") != null);
    }

    @Test
    public void onlyAParentWithGoldAndACopyLeftGoesOnToBorrow() throws Exception {
        loginAs("13800000002");
        open("1");
        // User 2 is not a parent, so the borrow button is off.
        assertFalse(activity.findViewById(R.id.btn_borrow).isEnabled());

        loginAs("13800000001");
        open("2");
        // Book 2 has no copy left, so the tap only toasts and starts nothing.
        activity.findViewById(R.id.btn_borrow).performClick();
        assertEquals("数量不足无法借阅", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With 1 point the page shows the points_lack alert, whose positive button leads to
        // RechargeActivity. With 2 points it goes on to BorrowBookActivity.
        server.get("users", "1").addProperty("points", "1");
        loginAs("13800000001");
        open("1");
        activity.findViewById(R.id.btn_borrow).performClick();
        AlertDialog lack = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.points_lack), shadowOf(lack).getMessage().toString());
        lack.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The recharge screen is started after the click, so the test waits until it is recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.get("users", "1").addProperty("points", "2");
        loginAs("13800000001");
        open("1");
        activity.findViewById(R.id.btn_borrow).performClick();
        Intent borrow = shadowOf(activity).getNextStartedActivity();
        assertEquals(BorrowBookActivity.class.getName(), borrow.getComponent().getClassName());
        assertTrue(borrow.getSerializableExtra("book") != null);
    }
}
