/*
 * Checks the child-info settings screen. The child's name, a relation picked in a list and a head
 * photo picked from the gallery are saved to the stub server and appear again when the screen is
 * reopened. A waiting dialog stays up while the picked photo uploads, and both relation pickers
 * lay out all seven rows inside the list. Saves and uploads finish asynchronously, so each step
 * waits with waitFor on a visible result instead of a fixed delay.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class SettingBabyInfoActivityTest extends AppTestCase {

    /**
     * Builds a fresh view for each position with getView and no convertView, so it reads the
     * adapter's state rather than the laid-out children; it returns the first position whose check
     * mark is visible, or -1 when none is.
     */
    private static int checked(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.iv_relation_item_checked)
                    .getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void nameRelationAndHeadAreSavedAndShownAgain() throws Exception {
        // Set before the screen opens so the gallery option below has an image to pick.
        pickable("share1.png");
        loginAs("13800000001");
        final SettingBabyInfoActivity activity = Robolectric.buildActivity(SettingBabyInfoActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_setting_baby_name);
        ListView relations = activity.findViewById(R.id.ly_commont);
        assertEquals("小明", name.getText().toString());
        assertEquals(0, checked(relations));

        name.setText("小明明");
        // Selects position 2, the third relation, which is what checked() must report after
        // reopening.
        relations.performItemClick(null, 2, 2);
        activity.findViewById(R.id.llyt_setting_baby_photo).performClick();
        menuOption(R.id.tv_menu_gallery).performClick();
        // The head URL the upload is expected to yield; the save is checked against it on the
        // server.
        final String url = BaseOperation.HOST_NAME + "/files/1";
        // mHeadUrl is private, so it is read by reflection; saving before it holds the uploaded
        // URL would store the screen without the new head.
        Field headUrl = SettingBabyInfoActivity.class.getDeclaredField("mHeadUrl");
        headUrl.setAccessible(true);
        waitFor(() -> url.equals(headUrl.get(activity)));
        activity.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> activity.isFinishing());

        // The head is checked on user record 1 and the name on record 6, so the two values are
        // saved to different records.
        assertEquals(url, server.get("users", "1").get("babyImage").getAsString());
        assertEquals("小明明", server.get("users", "6").get("babyName").getAsString());
        // Logs in again so the reopened screen starts from the account as the server now stores
        // it, not from the first screen's values.
        loginAs("13800000001");
        SettingBabyInfoActivity again = Robolectric.buildActivity(SettingBabyInfoActivity.class).setup().get();
        assertEquals("小明明", text(again, R.id.et_setting_baby_name));
        assertEquals(2, checked((ListView) again.findViewById(R.id.ly_commont)));
        ImageView head = again.findViewById(R.id.iv_setting_baby_head);
        // A drawable not created from default_head shows the saved image replaced the placeholder.
        assertNotEquals(R.mipmap.default_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPickedHeadKeepsTheWaitingDialogUpUntilItIsUploaded() throws Exception {
        pickable("share1.png");
        loginAs("13800000001");
        SettingBabyInfoActivity activity = Robolectric.buildActivity(SettingBabyInfoActivity.class).setup().get();
        activity.findViewById(R.id.llyt_setting_baby_photo).performClick();
        menuOption(R.id.tv_menu_gallery).performClick();
        // The latest dialog right after the gallery tap is the waiting one: it must be showing now
        // and close only once the upload ends.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting != null && waiting.isShowing());
        waitFor(() -> !waiting.isShowing());
    }

    @Test
    public void bothRelationPickersLayOutAllSevenRowsWithinTheList() {
        loginAs("13800000001");
        for (Activity screen : new Activity[]{
                Robolectric.buildActivity(SettingBabyInfoActivity.class).setup().get(),
                Robolectric.buildActivity(ChooseRelationActivity.class).setup().get()}) {
            ListView relations = screen.findViewById(R.id.ly_commont);
            // getChildCount counts laid-out rows, so 7 means every row is laid out at once, and
            // row 6's bottom within the list height means the last row is not cut off.
            assertEquals(7, relations.getChildCount());
            assertTrue(relations.getChildAt(6).getBottom() <= relations.getHeight());
        }
    }
}
