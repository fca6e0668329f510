/*
 * Checks the camera screen for a parent. It lists the kindergarten's and the class's cameras, and
 * tapping one plays it on the activity's mPlayer while stopping the player tapped before. The
 * player's deviceSerial, cameraNo and playing fields are read directly. Destroying the activity
 * stops the last player.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.videogo.openapi.EZPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EZRealPlayActivityTest extends AppTestCase {

    @Test
    public void theCamerasOfTheKindergartenAndTheClassTheChosenOnePlays() throws Exception {
        loginAs("13800000001");
        ActivityController<EZRealPlayActivity> controller = Robolectric.buildActivity(EZRealPlayActivity.class).setup();
        EZRealPlayActivity activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_camera);
        // Waits for any rows, then requires exactly two, so a list that loaded too many fails.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("大一班教室", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_kingergarten_item_name)).getText().toString());

        // Position 1 is the class camera; its serial and camera number are the ones handed to the
        // player.
        list.performItemClick(null, 1, 0);
        EZPlayer first = activity.mPlayer;
        assertEquals("D60002", first.deviceSerial);
        assertEquals(1, first.cameraNo);
        assertTrue(first.playing);
        assertEquals("大一班教室", ((TextView) activity.findViewById(R.id.tv_camera_name)).getText().toString());

        list.performItemClick(null, 0, 0);
        // Choosing another camera stops the first player and puts a new one in mPlayer.
        assertFalse(first.playing);
        assertEquals("D60001", activity.mPlayer.deviceSerial);
        EZPlayer second = activity.mPlayer;
        // Destroying the activity stops the player that was playing.
        controller.destroy();
        assertFalse(second.playing);
    }
}
