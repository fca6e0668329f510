package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AddShareActivityTest extends AppTestCase {

    private File photoB;
    private AddShareActivity activity;

    @Before
    public void pickTwoPhotos() throws Exception {
        loginAs("13800000001");
        pickable("share1.png");
        // The second photo's file is kept so that the failure case can delete it after it has been
        // picked.
        photoB = pickable("share2.png");
        activity = Robolectric.buildActivity(AddShareActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_photo_list);
        grid.performItemClick(null, 0, 0);
        menuOption(R.id.tv_menu_gallery).performClick();
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void aShareWithTextAndTwoPhotosIsPosted() throws Exception {
        Events events = new Events();
        // The listener is registered before the tap so the posted event is heard, and unregistered
        // once the screen closes.
        EventBus.getDefault().register(events);
        ((EditText) activity.findViewById(R.id.et_add_share_content)).setText("春游");
        activity.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> activity.isFinishing());
        EventBus.getDefault().unregister(events);

        List<JsonObject> shares = server.table("shares");
        JsonObject share = shares.get(shares.size() - 1);
        assertEquals("春游", share.get("content").getAsString());
        assertEquals("1", share.get("kuserId").getAsString());
        JsonArray photos = share.getAsJsonArray("photos");
        assertEquals(2, photos.size());
        List<byte[]> stored = new ArrayList<byte[]>();
        for (int i = 0; i < 2; i++) {
            // Each stored URL is read with "!thumbnail.album.photo" appended, and the asserts
            // below expect exactly the picked bytes back.
            try (InputStream in = new URL(photos.get(i).getAsString() + "!thumbnail.album.photo").openStream()) {
                stored.add(in.readAllBytes());
            }
        }
        List<byte[]> picked = new ArrayList<byte[]>();
        // The first two entries of the static mPhotoList are compared, in order, with the first
        // two stored URLs, so the photos must be stored in list order.
        for (String path : new String[]{AddShareActivity.mPhotoList.get(0).getPhotoPath(),
                AddShareActivity.mPhotoList.get(1).getPhotoPath()}) {
            picked.add(Files.readAllBytes(new File(path).toPath()));
        }
        assertArrayEquals(picked.get(0), stored.get(0));
        assertArrayEquals(picked.get(1), stored.get(1));
        assertEquals(activity.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        assertEquals("share", events.posted.get(0));
    }

    @Test
    public void emptyTextSendsNothing() {
        activity.findViewById(R.id.tv_desc).performClick();
        assertEquals(activity.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        // No dialog appears at all, because the text is checked before anything is uploaded.
        assertNull(ShadowDialog.getLatestDialog());
        // The 5 rows already in the table stay the only ones.
        assertEquals(5, server.table("shares").size());
    }

    @Test
    public void aFailedUploadClosesTheWaitingDialog() throws Exception {
        // With the file gone, the second upload cannot open it and reports failure.
        photoB.delete();
        ((EditText) activity.findViewById(R.id.et_add_share_content)).setText("春游");
        activity.findViewById(R.id.tv_desc).performClick();
        // A wait is needed because the first photo's upload answers asynchronously before the
        // failure shows.
        waitFor(() -> "上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(5, server.table("shares").size());
    }
}
