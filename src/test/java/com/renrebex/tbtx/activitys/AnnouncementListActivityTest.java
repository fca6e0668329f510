/*
 * Checks the announcement list for two kinds of parent. A parent in a kindergarten class sees the
 * kindergarten's and the class's notices, newest first, and opens one as a web page. A parent with
 * no kindergarten sees only the platform notice. Each test logs in, builds the activity and polls
 * with waitFor until the adapter fills, because the rows arrive after setup returns.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.operation.BaseOperation;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AnnouncementListActivityTest extends AppTestCase {

    @Test
    public void allTheClassesAnnouncementsNewestFirstOneOpensAsAPage() throws Exception {
        loginAs("13800000001");
        AnnouncementListActivity activity = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ly_commont);
        // Asserting before the adapter has rows would read an empty list.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // the kindergarten's and class 1's, not class 2's nor another kindergarten's
        String titles = "";
        // Joining the titles with a trailing ';' lets one assertion check both which notices
        // appear and their order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles += ((Advertisement) list.getAdapter().getItem(i)).getTitle() + ";";
        }
        assertEquals("清明节放假通知;大一班家长会;春季体检安排;开学通知;", titles);
        assertEquals("2016-04-01", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_time)).getText().toString());

        // Position 1 is the class meeting notice, and its id 3 must reach the page URL.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the captured intent is
        // built into a fresh CommonWebActivity.
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("公告详情", text(page, R.id.tv_title));
        assertEquals("http://api.example/announcement/app-view?id=3",
                shadowOf((WebView) page.findViewById(R.id.wb_common)).getLastLoadedUrl());
    }

    @Test
    public void aParentInNoKindergartenYetSeesThePlatformsAnnouncements() throws Exception {
        // The record is edited before loginAs, so the login picks up a parent with no kindergarten
        // and class 0.
        server.get("users", "5").remove("kindergartenId");
        server.get("users", "5").addProperty("kclassId", "0");
        loginAs("13800000005");
        AnnouncementListActivity activity = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ly_commont);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("童班童学上线啦", ((Advertisement) list.getAdapter().getItem(0)).getTitle());
    }
}
