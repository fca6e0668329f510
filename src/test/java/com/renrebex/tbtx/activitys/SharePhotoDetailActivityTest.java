/*
 * Follows a tap on a share's first photo into the photo viewer. The test checks that the viewer's
 * title counter goes from "1/2" to "2/2" when paging, then saves the shown photo through the more
 * menu. The saved file must be the only one in DCIM/Camera and equal byte for byte to the seeded
 * share2.png, which shows that the second page's image was saved.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SharePhotoDetailActivityTest extends AppTestCase {

    @Test
    public void aSharesPhotosOneByOneAndOneSaved() throws Exception {
        loginAs("13800000001");
        ShareDetailActivity share = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent().putExtra("shareId", "2")).setup().get();
        // Waits until the second photo is shown, so both photos are loaded before the first one is
        // tapped.
        waitFor(() -> share.findViewById(R.id.img_msg_photo_2).isShown());
        share.findViewById(R.id.img_msg_photo_1).performClick();
        // The viewer is built from the intent the share screen really started, so it gets the same
        // extras the app passes.
        Intent intent = shadowOf(share).getNextStartedActivity();

        SharePhotoDetailActivity activity = Robolectric.buildActivity(SharePhotoDetailActivity.class, intent)
                .setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("1/2", title.getText());
        assertEquals("分享照片", ((TextView) activity.findViewById(R.id.tv_name)).getText());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", title.getText());

        activity.findViewById(R.id.img_more).performClick();
        menuOption(R.id.tv_menu_save).performClick();
        waitFor(() -> "保存完毕".equals(ShadowToast.getTextOfLatestToast()));
        // listFiles returns null when the folder does not exist, so a save that never happened
        // fails here rather than at the comparison.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/seed/files/share2.png").toPath()),
                Files.readAllBytes(saved[0].toPath()));
    }
}
