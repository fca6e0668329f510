/*
 * Drives the album screen: its photo grid, the menu behind the right-hand icon, and the screens
 * that menu opens. Each test logs in through open, which builds the activity for a named album,
 * then waits for the grid's rows before checking cells or tapping. Results from child screens are
 * passed back by hand with receiveResult, since each activity is built on its own. The server's
 * tables are then read to check what was uploaded, renamed or deleted.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoListActivityTest extends AlbumTestCase {

    private PhotoListActivity open(String mobile, String album) throws Exception {
        loginAs(mobile);
        return Robolectric.buildActivity(PhotoListActivity.class, openAlbum(album)).setup().get();
    }

    /** The number of photos in the grid's row. */
    private static int cells(PhotoListActivity activity, int row) {
        ListView list = activity.findViewById(R.id.list);
        ViewGroup cells = (ViewGroup) list.getAdapter().getView(row, null, list);
        int count = 0;
        for (int i = 0; i < cells.getChildCount(); i++) {
            count += cells.getChildAt(i).findViewById(R.id.img_common) != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void anAlbumsPhotosShowInRowsOfThreeAndTwoPickedPhotosAreUploadedIntoIt() throws Exception {
        // Both files are prepared before the screen opens; the gallery option then uploads these
        // two.
        File[] pickedFiles = {pickable("share1.png"), pickable("share3.png")};
        PhotoListActivity activity = open("13800000002", "大一班春游");
        waitFor(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() == 2);
        assertEquals(3, cells(activity, 0));
        assertEquals(1, cells(activity, 1));

        tap(activity.findViewById(R.id.img_right));
        menuOption(R.id.tv_menu_gallery).performClick();
        // Four photos plus two uploads make six, which fills the second row to three cells.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && cells(activity, 1) == 3);
        List<JsonObject> photos = server.rows("albumPhotos", "albumId", "1");
        assertEquals(6, photos.size());
        Set<String> stored = new HashSet<String>();
        // Rows 4 and 5 of the album's six are the new ones. Each is fetched from its stored
        // address with the thumbnail suffix appended.
        for (JsonObject photo : photos.subList(4, 6)) {
            try (InputStream in = new URL(photo.get("original").getAsString() + "!thumbnail.album.photo").openStream()) {
                // ISO-8859-1 turns each byte into one char, so the strings keep the bytes exactly
                // and compare as raw content.
                stored.add(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
        }
        Set<String> picked = new HashSet<String>();
        for (File file : pickedFiles) {
            picked.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        }
        // The two sides are compared as sets because the two uploads may be stored in either
        // order.
        assertEquals(picked, stored);
    }

    @Test
    public void aFailedUploadClosesTheWaitingDialogAndAddsNothing() throws Exception {
        pickable("share1.png");
        PhotoListActivity activity = open("13800000002", "大一班春游");
        waitFor(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() == 2);
        // Pointing the upload host at port 1 on the local host makes the upload fail. The grid
        // must stay at four photos and the waiting dialog must close.
        UploadPhotoToYouPai.HOST_NAME = "http://127.0.0.1:1";
        tap(activity.findViewById(R.id.img_right));
        menuOption(R.id.tv_menu_gallery).performClick();
        waitFor(() -> "上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, server.rows("albumPhotos", "albumId", "1").size());
    }

    @Test
    public void anAlbumIsRenamedAndGivenOneOfItsPhotosAsCover() throws Exception {
        PhotoListActivity activity = open("13800000002", "大一班春游");
        waitFor(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() == 2);
        tap(activity.findViewById(R.id.img_right));
        menuOption(R.id.tv_menu_edit_album).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        EditAlbumActivity edit = Robolectric.buildActivity(EditAlbumActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.tv_album_name);
        assertEquals("大一班春游", name.getText().toString());

        tap(edit.findViewById(R.id.rl_container));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        EditAlbumHeadActivity head = Robolectric.buildActivity(EditAlbumHeadActivity.class, pick).setup().get();
        GridView covers = head.findViewById(R.id.gv_common);
        assertEquals(4, covers.getAdapter().getCount());
        // Position 1 is the album's second photo, which the cover check below expects to be
        // share3.png.
        covers.performItemClick(null, 1, 1);
        // The cover screen's result is handed to the edit screen by hand, as no real activity
        // stack runs here.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(head).getResultIntent());

        name.setText("春游啦");
        // tv_desc acts as the save button; the edit screen finishes once the server has taken the
        // change.
        edit.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> edit.isFinishing());
        JsonObject album = server.find("albums", "id", "1");
        assertEquals("春游啦", album.get("name").getAsString());
        assertEquals(BaseOperation.HOST_NAME + "/files/share3.png", album.get("cover").getAsString());
        // Passing the edit screen's result back makes the album screen show the new name in its
        // title.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("春游啦", ((TextView) activity.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void anAlbumIsDeletedWithItsPhotos() throws Exception {
        // This user opens the second album; deleting it must also remove all of its photo rows.
        PhotoListActivity activity = open("13800000003", "中一班手工课");
        tap(activity.findViewById(R.id.img_right));
        menuOption(R.id.tv_menu_del_album).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        assertNull(server.find("albums", "id", "2"));
        assertEquals(0, server.rows("albumPhotos", "albumId", "2").size());
    }

    @Test
    public void theAlbumMenuIsForItsOperatorAndTheStaffAboveTeachers() throws Exception {
        // For the same album, the first user gets no menu and the other two do.
        assertEquals(View.GONE, open("13800000001", "大一班春游").findViewById(R.id.img_right).getVisibility());
        assertEquals(View.VISIBLE, open("13800000002", "大一班春游").findViewById(R.id.img_right).getVisibility());
        assertEquals(View.VISIBLE, open("13800000003", "大一班春游").findViewById(R.id.img_right).getVisibility());
        loginAs("13800000002");
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        tap(list.findViewById(R.id.rb_kindergarten_album));
        waitFor(() -> shown(list).contains("六一儿童节"));
        ViewGroup tabs = list.findViewById(R.id.fl_album_main);
        ((GridView) tabs.getChildAt(1).findViewById(R.id.gv_common)).performItemClick(null, 0, 0);
        PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.img_right).getVisibility());
    }
}
