/*
 * Checks that the parent's collected shares list in order and that confirming a long press removes
 * the collection on the server as well as from the list.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CollectShareActivityTest extends AppTestCase {

    /**
     * Builds a fresh row view for the position and reads its content text.
     */
    private String content(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.tv_share_item_content)).getText().toString();
    }

    @Test
    public void myCollectedSharesAndALongPressUncollects() throws Exception {
        loginAs("13800000001");
        CollectShareActivity activity = Robolectric.buildActivity(CollectShareActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        // Parent 1 starts with two collected shares.
        waitFor(() -> list.getCount() == 2);
        // the latest collected first
        assertEquals("本月一起读绘本，欢迎分享你们的读书时光。", content(list, 0));
        assertEquals("大一班今天的手工课", content(list, 1));

        // Calls the long-click listener directly with a null view at position 0, then confirms
        // with the dialog's positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals("大一班今天的手工课", content(list, 0));
        // The collect row for sharing 1 is gone from the server, not only from the list.
        assertNull(server.find("shareCollects", "sharingId", "1"));
    }
}
