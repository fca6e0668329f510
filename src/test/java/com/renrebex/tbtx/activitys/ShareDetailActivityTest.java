/*
 * Exercises the share detail screen on share 2: commenting, replying, deleting one's own comment,
 * praising and collecting and taking them back, and deleting the share as owner, before it has
 * loaded, or as another account. The @Before method opens the screen and waits until both seeded
 * comments and the praise count of 2 have loaded, so each test starts from the same state. Results
 * are checked both in the list and in the stub server's tables. Taps on the same screen are spaced
 * with pause() so that each one counts.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Share;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareDetailActivityTest extends AppTestCase {

    /**
     * Set by openAShare before every test; list is the comment list on this screen.
     */
    private ShareDetailActivity activity;
    private ListView list;

    /** Opens share 2 of 小明's father, with two comments, praised by two others. */
    @Before
    public void openAShare() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent().putExtra("shareId", "2");
        activity = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.list);
        waitFor(() -> rows() == 2 && "2".equals(text(activity, R.id.tv_share_detail_praise_num)));
        assertEquals("今天带小明去公园玩了", text(activity, R.id.tv_share_detail_content));
        assertEquals("小明的爸爸", text(activity, R.id.tv_share_detail_name));
        assertEquals("2", text(activity, R.id.tv_share_detail_comment_count));
    }

    private int rows() {
        // The adapter holds one row ahead of the comments, so the count drops it and row(index)
        // adds it back: comment 0 is adapter position 1.
        return list.getAdapter().getCount() - 1;
    }

    private String row(int index) {
        return ((TextView) list.getAdapter().getView(index + 1, null, list)
                .findViewById(R.id.tv_share_comment_item_targetPublisher)).getText().toString();
    }

    /** Taps closer than a second apart count as one (BaseActivity.isFastDoubleClick). */
    private void pause() throws InterruptedException {
        // A full second, the smallest gap at which two taps still count as two.
        Thread.sleep(1000);
    }

    private void send(String comment) throws InterruptedException {
        pause();
        ((EditText) activity.findViewById(R.id.et_share_detail_comment)).setText(comment);
        activity.findViewById(R.id.tv_share_detail_send).performClick();
    }

    @Test
    public void commentReplyAndDeleteOnesOwnComment() throws Exception {
        // Comments are listed newest first, so the seeded reply is comment 0.
        assertEquals("回复 李老师: 谢谢李老师", row(0));
        send("很开心");
        waitFor(() -> rows() == 3);
        assertEquals("很开心", row(0));
        // kuserId "1" is the logged-in account, so the new comment is recorded as its own.
        assertEquals("1", server.find("shareComments", "content", "很开心").get("kuserId").getAsString());

        // the teacher's comment: a reply to it
        list.performItemClick(null, 3, 0);
        assertEquals("回复 李老师:", ((EditText) activity.findViewById(R.id.et_share_detail_comment)).getHint());
        send("下次再去");
        waitFor(() -> rows() == 4);
        assertEquals("回复 李老师: 下次再去", row(0));
        // targetKuserId "2" is the teacher's account, the one the tapped comment came from.
        assertEquals("2", server.find("shareComments", "content", "下次再去").get("targetKuserId").getAsString());

        // one's own comment: deleted
        list.performItemClick(null, 2, 0);
        menuOption(R.id.tv_menu_delete).performClick();
        waitFor(() -> rows() == 3);
        assertNull(server.find("shareComments", "content", "很开心"));
        // Three comments remain: two seeded plus the reply.
        assertEquals("3", text(activity, R.id.tv_share_detail_comment_count));

        activity.findViewById(R.id.img_back).performClick();
        // Leaving returns RESULT_OK with a dirty flag and the share carrying the new count, so the
        // opener can refresh its copy.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("dirty", false));
        assertEquals("3", ((Share) result.getSerializableExtra("share")).getCommentCount());
    }

    @Test
    public void aCommentAfterTappingOnesOwnAndLeavingItIsNoReply() throws Exception {
        // Position 1 is comment 0, one's own; dismissing its popup must not leave a reply target
        // behind.
        list.performItemClick(null, 1, 0);
        popup().dismiss();
        send("还想去");
        waitFor(() -> rows() == 3);
        assertEquals("还想去", row(0));
        // No targetKuserId means the comment went out as a plain comment, not a reply.
        assertNull(server.find("shareComments", "content", "还想去").get("targetKuserId"));
    }

    @Test
    public void praiseAndCollectAndTakeThemBack() throws Exception {
        pause();
        activity.findViewById(R.id.iv_share_detail_praise).performClick();
        waitFor(() -> "3".equals(text(activity, R.id.tv_share_detail_praise_num)));
        // The table holds praises for every share, so 4 is the seeded three plus the new one, and
        // 3 after undoing means only that one was removed.
        assertEquals(4, server.table("sharePraises").size());
        pause();
        activity.findViewById(R.id.iv_share_detail_praise).performClick();
        waitFor(() -> "2".equals(text(activity, R.id.tv_share_detail_praise_num)));
        assertEquals(3, server.table("sharePraises").size());

        pause();
        activity.findViewById(R.id.iv_share_detail_collect).performClick();
        // The collect state is read from the resource the icon was created from: collect_on once
        // collected, collect_off once taken back.
        waitFor(() -> collectShown() == R.mipmap.collect_on);
        assertEquals(3, server.table("shareCollects").size());
        pause();
        activity.findViewById(R.id.iv_share_detail_collect).performClick();
        waitFor(() -> collectShown() == R.mipmap.collect_off);
        assertEquals(2, server.table("shareCollects").size());
    }

    private int collectShown() {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_share_detail_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theOwnerDeletesTheShare() throws Exception {
        activity.findViewById(R.id.img_right).performClick();
        menuOption(R.id.tv_menu_delete).performClick();
        waitFor(() -> activity.isFinishing());
        assertNull(server.find("shares", "id", "2"));
        // Deleting the share also removes its comments and praises from the server.
        assertNull(server.find("shareComments", "sharingId", "2"));
        assertNull(server.find("sharePraises", "sharingId", "2"));
    }

    @Test
    public void theOwnerDeletesTheShareBeforeItHasLoaded() throws Exception {
        ShareDetailActivity opening;
        // the server answers nothing while the test holds it
        synchronized (server) {
            opening = Robolectric.buildActivity(ShareDetailActivity.class, new Intent().putExtra("shareId", "2"))
                    .setup().get();
            // The menu is used while the server still holds back its answers, so the delete is
            // chosen before the share's data has arrived; it must still go through once the lock
            // is released.
            opening.findViewById(R.id.img_right).performClick();
            menuOption(R.id.tv_menu_delete).performClick();
        }
        waitFor(opening::isFinishing);
        assertNull(server.find("shares", "id", "2"));
    }

    @Test
    public void aStrangersDeleteIsRefused() throws Exception {
        // Switches account after the screen was opened as the owner, so the same screen now asks
        // to delete on behalf of a stranger.
        loginAs("13800000005");
        activity.findViewById(R.id.img_right).performClick();
        menuOption(R.id.tv_menu_delete).performClick();
        waitFor(() -> "只能删除自己的分享".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("2", server.find("shares", "id", "2").get("id").getAsString());
    }
}
