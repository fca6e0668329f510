/*
 * Checks a child's timeline for the 13800000001 account. The header shows the child's name and one
 * grid row of family members labelled by relation, and the family's two shares follow newest
 * first. A long press deletes a share: another member's share is refused with a toast, while one's
 * own leaves both the list and the server. list.getCount() counts the header as well, so 3 means
 * two shares.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TimeLineActivityTest extends AppTestCase {

    @Test
    public void aChildsTimelineWithItsFamily() throws Exception {
        loginAs("13800000001");
        TimeLineActivity activity = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        // Three entries are the header plus two shares, so the shares have arrived.
        waitFor(() -> list.getCount() == 3);
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_time_line_name)).getText());

        // the family in one row of the grid, labelled by relation
        ListView family = activity.findViewById(R.id.list_time_line);
        assertEquals(1, family.getAdapter().getCount());
        // One grid row whose children are the members, one child each, in the order they are
        // checked below.
        ViewGroup row = (ViewGroup) family.getAdapter().getView(0, null, family);
        assertEquals("爸爸", ((TextView) row.getChildAt(0).findViewById(R.id.tv_time_line_user_item_name)).getText());
        assertEquals("妈妈", ((TextView) row.getChildAt(1).findViewById(R.id.tv_time_line_user_item_name)).getText());

        // the family's shares, newest first, below the header
        assertEquals("小明会自己穿衣服了", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_share_item_content)).getText());
        assertEquals("今天带小明去公园玩了", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.tv_share_item_content)).getText());
    }

    /** Long-presses the list's row and confirms the dialog it asks. */
    private void delete(ListView list, int position) {
        // Calls the listener directly with no view, using the position as the id too; the
        // confirming dialog it opens is accepted below.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aLongPressDeletesOnesOwnShareAndAnotherMembersIsRefused() throws Exception {
        loginAs("13800000001");
        TimeLineActivity activity = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 3);
        // Position 1 is the newer share, posted by another member, so the delete is refused and
        // the count stays at 3.
        delete(list, 1);
        waitFor(() -> "只能删除自己的分享".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getCount());

        // Position 2 is share 2, the account's own, so it is removed both here and on the server.
        delete(list, 2);
        waitFor(() -> list.getCount() == 2);
        assertNull(server.find("shares", "id", "2"));
        // The remaining share stays at position 1, right below the header.
        assertEquals("小明会自己穿衣服了", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_share_item_content)).getText());
    }
}
