/*
 * Checks the gold record screen: twenty flow rows added here fill the first page with the newest
 * first, and scrolling to the last row loads a next page.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Money;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyGoldActivityTest extends AppTestCase {

    @Test
    public void theGoldRecordShowsNewestFirstAndPagesOnAtTheEnd() throws Exception {
        loginAs("13800000001");
        // Days 10 to 29 give twenty rows with distinct times, so the newest is on the 29th.
        for (int day = 10; day < 30; day++) {
            JsonObject row = new JsonObject();
            row.addProperty("kuserId", "1");
            row.addProperty("amount", "-1");
            row.addProperty("remark", "借阅");
            row.addProperty("createdAt", "2016-04-" + day + " 08:30:00");
            server.insert("pointFlow", row);
        }
        MyGoldActivity activity = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals("100", text(activity, R.id.tv_my_gold_num));
        assertEquals("2016-04-29 08:30:00", ((Money) list.getAdapter().getItem(0)).getCreatedAt());

        list.setSelection(19);
        // Selecting row 19 reaches the end of the first page of 20; a count of 23 means three
        // older rows already on the server follow, the last of them the recharge record.
        waitFor(() -> list.getAdapter().getCount() == 23);
        assertEquals("金币充值100元", ((Money) list.getAdapter().getItem(22)).getRemark());
    }
}
