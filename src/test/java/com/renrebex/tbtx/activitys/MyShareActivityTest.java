/*
 * Exercises the share list screen: paging on scroll, the title and rows of another user named in
 * the intent, a row with many photos, and deleting one's own share by long press. Every test logs
 * in as the same user. The screen is opened with an intent, which is empty for one's own shares.
 * Rows added by a test go into the server table before the screen loads them.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class MyShareActivityTest extends AppTestCase {

    private MyShareActivity activity;

    private void open(Intent intent) throws Exception {
        loginAs("13800000001");
        activity = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
    }

    private ListView list() {
        return activity.findViewById(R.id.list);
    }

    private void addShares(int count, String createdAt) {
        for (int i = 0; i < count; i++) {
            addShare("1", "1", "第" + i + "条", createdAt);
        }
    }

    /** Scrolls the list to its last row, as a finger would, and lays it out. */
    private void scrollToEnd() {
        list().setSelection(list().getCount() - 1);
        // Idling the main looper lets the list lay out and report the scroll, so that reaching its
        // last row can ask for a next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void mySharesComeInPagesUntilAShortPage() throws Exception {
        addShares(24, "2016-01-01 00:00:00");
        open(new Intent());
        assertEquals("我的分享", ((TextView) activity.findViewById(R.id.tv_title)).getText());
        // The first page holds 20 rows; the 24 added plus the one share already on the server make
        // 25, so the second page brings only 5.
        waitFor(() -> list().getCount() == 20);
        scrollToEnd();
        waitFor(() -> list().getCount() == 25);

        // older shares that a further page would bring: none is asked for after the short page
        addShares(20, "2015-01-01 00:00:00");
        scrollToEnd();
        // Sleeping, then idling, gives any further request time to finish and post its rows, so an
        // unchanged count of 25 shows no page was fetched after the short one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list().getCount());
    }

    @Test
    public void anotherUsersSharesUnderTheirName() throws Exception {
        // With userId and userName in the intent, the title uses the name and the list shows that
        // user's shares instead of one's own.
        open(new Intent().putExtra("userId", "6").putExtra("userName", "小明妈妈"));
        assertEquals("小明妈妈的分享", ((TextView) activity.findViewById(R.id.tv_title)).getText());
        waitFor(() -> list().getCount() == 1);
        assertEquals("小明会自己穿衣服了", ((TextView) list().getAdapter().getView(0, null, list())
                .findViewById(R.id.tv_share_item_content)).getText());
    }

    @Test
    public void aShareOfTenPhotosShowsTheFirstNine() throws Exception {
        JsonObject share = addShare("1", "1", "十张照片", "2016-04-01 00:00:00");
        for (int i = 0; i < 10; i++) {
            // Ten photo paths are appended to the share's photos array.
            share.getAsJsonArray("photos").add("/files/share1.png");
        }
        open(new Intent());
        waitFor(() -> list().getCount() == 2);
        View row = list().getAdapter().getView(0, null, list());
        // The ninth image slot of the row at position 0 must be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_msg_photo_9).getVisibility());
    }

    @Test
    public void aLongPressDeletesOnesOwnShare() throws Exception {
        open(new Intent());
        waitFor(() -> list().getCount() == 1);
        // The listener is called directly with a null view; position 0 is the user's one share.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        // Confirming the dialog's positive button deletes the share, removing row id 2 from the
        // server table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list().getCount() == 0);
        assertNull(server.find("shares", "id", "2"));
    }
}
