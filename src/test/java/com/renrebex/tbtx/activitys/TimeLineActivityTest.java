package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimeLineActivityTest extends AppTestCase {

    @Test
    public void aChildsTimelineWithItsFamily() throws Exception {
        loginAs("13800000001");
        TimeLineActivity activity = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 3);
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_time_line_name)).getText());

        // the family in one row of the grid, labelled by relation
        ListView family = activity.findViewById(R.id.list_time_line);
        assertEquals(1, family.getAdapter().getCount());
        ViewGroup row = (ViewGroup) family.getAdapter().getView(0, null, family);
        assertEquals("爸爸", ((TextView) row.getChildAt(0).findViewById(R.id.tv_time_line_user_item_name)).getText());
        assertEquals("妈妈", ((TextView) row.getChildAt(1).findViewById(R.id.tv_time_line_user_item_name)).getText());

        // the family's shares, newest first, below the header
        assertEquals("小明会自己穿衣服了", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_share_item_content)).getText());
        assertEquals("今天带小明去公园玩了", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.tv_share_item_content)).getText());
    }
}
