/*
 * Walks one photo of an album through a praise and its undo, a comment, a reply and the deletion
 * of an own comment. At each step it checks the detail screen, the counts line of the photo screen
 * it came from, and the server tables. The photo screen stays alive behind the detail screen, so
 * its counts are watched to change as the detail screen acts. send types text and fires the send
 * action on the input, the way the keyboard's send key does.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PhotoDetailActivityTest extends AlbumTestCase {

    private PhotoDetailActivity activity;

    private void send(String text) throws Exception {
        int before = server.table("albumComments").size();
        EditText input = activity.findViewById(R.id.et_send_msg);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The new server row shows the write arrived and the cleared box shows the screen handled
        // the answer; the assertions right after each send rely on both.
        waitFor(() -> server.table("albumComments").size() == before + 1 && input.getText().length() == 0);
    }

    private String row(int position) {
        ListView comments = activity.findViewById(R.id.lv_comments);
        // Each call builds a fresh row for the position from the adapter's current data and
        // returns the text showing the reply target with the comment.
        return ((TextView) comments.getAdapter().getView(position, null, comments)
                .findViewById(R.id.tv_share_comment_item_targetPublisher)).getText().toString();
    }

    @Test
    public void aPhotoIsPraisedAndUnpraisedCommentedRepliedToAndAnOwnCommentDeleted() throws Exception {
        loginAs("13800000001");
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, openAlbum("大一班春游")).setup().get();
        waitFor(() -> ((ListView) photos.findViewById(R.id.list)).getAdapter().getCount() == 2);
        PhotoItemActivity item = Robolectric.buildActivity(PhotoItemActivity.class,
                PhotoItemActivityTest.openPhoto(photos, 0)).setup().get();
        TextView counts = item.findViewById(R.id.tv_desc);
        // The photo starts with two praises and two comments.
        assertEquals("赞 2   评论 2", counts.getText());
        counts.performClick();
        activity = Robolectric.buildActivity(PhotoDetailActivity.class, shadowOf(item).getNextStartedActivity())
                .setup().get();
        TextView number = activity.findViewById(R.id.tv_comment_num);
        waitFor(() -> "用户评论(2)".equals(number.getText().toString()));
        assertEquals("回复 小明爸爸: 下次再一起去", row(0));

        CheckBox praise = activity.findViewById(R.id.cb_praise);
        assertEquals("2", praise.getText());
        assertFalse(praise.isChecked());
        // Clicking the unchecked praise adds a praise row and raises both the box and the photo
        // screen's counts to 3; a second click removes it again.
        praise.performClick();
        waitFor(() -> "3".equals(praise.getText().toString()) && "赞 3   评论 2".equals(counts.getText().toString()));
        assertEquals(3, server.table("albumPraises").size());
        praise.performClick();
        waitFor(() -> "2".equals(praise.getText().toString()));
        assertEquals(2, server.table("albumPraises").size());

        send("真好看");
        assertEquals("用户评论(3)", number.getText().toString());
        // The newest comment comes first in the list.
        assertEquals("真好看", row(0));
        ((ListView) activity.findViewById(R.id.lv_comments)).performItemClick(null, 1, 1);
        send("谢谢李老师");
        List<JsonObject> comments = server.table("albumComments");
        assertEquals("2", comments.get(comments.size() - 1).get("commentId").getAsString());
        assertEquals("回复 李: 谢谢李老师", row(0));
        // The photo screen's counts reach 4 comments after both sends.
        waitFor(() -> "赞 2   评论 4".equals(counts.getText().toString()));

        ((ListView) activity.findViewById(R.id.lv_comments)).performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "用户评论(3)".equals(number.getText().toString()));
        assertNull(server.find("albumComments", "id", "3"));
        assertEquals("回复 小明爸爸: 下次再一起去", row(1));
    }
}
