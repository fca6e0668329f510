/*
 * Checks the recipes screen, which shows the kindergarten's day menu in a web view. It moves
 * between days with the tap, pick and page helpers shared from ScheduleWebActivityTest. The week
 * link opens a CommonWebActivity titled 食谱 on the week page.
 */
package com.renrebex.tbtx.activitys;

import static com.renrebex.tbtx.activitys.ScheduleWebActivityTest.page;
import static com.renrebex.tbtx.activitys.ScheduleWebActivityTest.pick;
import static com.renrebex.tbtx.activitys.ScheduleWebActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.DataFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecipesWebActivityTest extends AppTestCase {

    /**
     * Day-menu address for kindergarten 1, in the form the web view is expected to load.
     */
    private String menu(String day) {
        return BaseOperation.WEB_URL + "/food-day/app-view?date=" + day + "&kindergartenId=1";
    }

    @Test
    public void theKindergartensMenuOfTodayTheDayAfterTheDayBeforeAPickedDayAndTheWeek() {
        loginAs("13800000001");
        RecipesWebActivity activity = Robolectric.buildActivity(RecipesWebActivity.class).setup().get();
        String today = DataFormatUtils.getCurrentDate();
        assertEquals(menu(today), page(activity));
        tap(activity, R.id.llyt_schedule_tomorrow);
        assertEquals(menu(DataFormatUtils.getSpecifiedDayAfter(today)), page(activity));
        // After one step forward, two steps back land on the day before today.
        tap(activity, R.id.llyt_schedule_yesterday);
        tap(activity, R.id.llyt_schedule_yesterday);
        assertEquals(menu(DataFormatUtils.getSpecifiedDayBefore(today)), page(activity));
        // Month 4 is April, since pick counts months from 1.
        pick(activity, 2016, 4, 5);
        assertEquals(menu("2016-04-05"), page(activity));

        TextView week = (TextView) activity.findViewById(R.id.tv_desc);
        assertEquals("本周", week.getText().toString());
        week.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("食谱", text(page, R.id.tv_title));
        // The week page address is asserted exactly as written, not built from WEB_URL.
        assertEquals("http://recipes.example/food-week/app-view?kindergartenId=1",
                shadowOf((WebView) page.findViewById(R.id.wb_common)).getLastLoadedUrl());
    }
}
