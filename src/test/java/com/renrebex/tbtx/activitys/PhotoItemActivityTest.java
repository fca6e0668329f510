/*
 * Opens a photo from an album's grid in the single-photo pager and checks what the pager shows and
 * does. openPhoto taps a grid cell and returns the intent the grid started. Each test builds a
 * PhotoItemActivity from that intent while the grid activity stays alive, so the grid's own reload
 * can be checked after a delete. The first test pages, saves to the camera folder and deletes. The
 * second deletes a photo on the server, refreshes the pager, and then deletes the photo still
 * shown.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PhotoItemActivityTest extends AlbumTestCase {

    /** What the album's photo grid opens for the photo at that index. */
    static Intent openPhoto(PhotoListActivity photos, int index) {
        // Rows hold three photos, so index 2 is row 0, cell 2, and index 3 is row 1, cell 0. The
        // row view is built fresh from the adapter and that cell is clicked.
        ListView list = photos.findViewById(R.id.list);
        ((ViewGroup) list.getAdapter().getView(index / 3, null, list)).getChildAt(index % 3).performClick();
        return shadowOf(photos).getNextStartedActivity();
    }

    @Test
    public void theAlbumsPhotosArePagedOneIsSavedAndTheLastDeleted() throws Exception {
        loginAs("13800000002");
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, openAlbum("大一班春游")).setup().get();
        // Two rows means the album's four photos have loaded, as three plus one.
        waitFor(() -> ((ListView) photos.findViewById(R.id.list)).getAdapter().getCount() == 2);
        PhotoItemActivity activity = Robolectric.buildActivity(PhotoItemActivity.class, openPhoto(photos, 2))
                .setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title is the page position plus one over the count: index 2 of 4 reads 3/4.
        assertEquals("3/4", title.getText());
        assertEquals("大一班春游", ((TextView) activity.findViewById(R.id.tv_name)).getText());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        assertEquals("4/4", title.getText());

        tap(activity.findViewById(R.id.img_more));
        menuOption(R.id.tv_menu_save).performClick();
        waitFor(() -> "保存完毕".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first file in DCIM/Camera is compared, so the folder is expected to hold just
        // the saved photo. The last page's bytes match the seeded share1.png.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/seed/files/share1.png").toPath()),
                Files.readAllBytes(saved[0].toPath()));

        tap(activity.findViewById(R.id.img_more));
        menuOption(R.id.tv_menu_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        // The last page holds the photo with id 1, so that is the row gone from the server.
        assertNull(server.find("albumPhotos", "id", "1"));
        // the list it asked for on its own "refreshPhoto" comes back after it finished: no error shows
        waitFor(() -> ((ListView) photos.findViewById(R.id.list)).getAdapter().getCount() == 1);
        // The pause and looper idle let any late callback post its toast before the check, so an
        // error arriving afterwards would replace 删除成功.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoDeletedElsewhereLeavesAPageForEachPhotoLeft() throws Exception {
        loginAs("13800000002");
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, openAlbum("大一班春游")).setup().get();
        waitFor(() -> ((ListView) photos.findViewById(R.id.list)).getAdapter().getCount() == 2);
        PhotoItemActivity activity = Robolectric.buildActivity(PhotoItemActivity.class, openPhoto(photos, 3))
                .setup().get();
        // the director deletes the newest photo meanwhile; then a comment or praise refreshes
        ApiServer.Request delete = new ApiServer.Request("/album-photo/delete");
        delete.params.put("photoId", "4");
        server.call(delete);
        EventBus.getDefault().post(OperationType.RefreshPhoto.getValue());
        TextView title = activity.findViewById(R.id.tv_title);
        waitFor(() -> "3/3".equals(title.getText().toString()));

        // the photo still shown, the oldest, is the one deleted
        tap(activity.findViewById(R.id.img_more));
        menuOption(R.id.tv_menu_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        // The photo shown is still id 1, so the delete removes that row and not the one deleted
        // elsewhere.
        assertNull(server.find("albumPhotos", "id", "1"));
    }
}
