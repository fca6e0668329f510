/*
 * Checks the album list for two accounts. The first sees both class albums under "全部" and filters
 * by class through the title popup. It switches between the class and kindergarten tabs and
 * searches by name and by day. The second sees only its class's album and the kindergarten one,
 * gets no class popup and no add option. A further case checks that a destroyed list leaves the
 * EventBus.
 */
package com.renrebex.tbtx.activitys;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.R;

import org.junit.Test;
import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class AlbumListActivityTest extends AlbumTestCase {

    @Test
    public void theDirectorBrowsesBothTabsFiltersByClassAndSearchesByNameAndDay() throws Exception {
        loginAs("13800000003");
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        // The class tab first shows both classes' albums, in this order.
        waitFor(() -> shown(activity).equals(asList("中一班手工课", "大一班春游")));
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("全部", title.getText());

        title.performClick();
        ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, classes.getAdapter().getCount());
        // Of the 3 entries, position 1 is "大一班", as the title and the filtered list then show.
        classes.performItemClick(null, 1, 1);
        assertEquals("大一班", title.getText());
        assertEquals(asList("大一班春游"), shown(activity));

        activity.findViewById(R.id.rb_kindergarten_album).performClick();
        assertEquals(asList("六一儿童节"), shown(activity));
        // The kindergarten tab shows its own album with the title "相册"; going back to the class
        // tab resets the filter to "全部".
        assertEquals("相册", title.getText());
        activity.findViewById(R.id.rb_class_album).performClick();
        assertEquals("全部", title.getText());
        assertEquals(asList("中一班手工课", "大一班春游"), shown(activity));

        menu(activity, R.id.tv_menu_search_name).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchKeyActivity search = Robolectric.buildActivity(SearchKeyActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_key)).setText("手工");
        search.findViewById(R.id.btn_search).performClick();
        // The search screen's result is handed back by hand, and the list then reloads
        // asynchronously.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> shown(activity).equals(asList("中一班手工课")));

        menu(activity, R.id.tv_menu_search_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so this picks 8 April 2016, which only "大一班春游" matches.
        picker.updateDate(2016, 3, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(activity).equals(asList("大一班春游")));
    }

    @Test
    public void aLeftAlbumListNoLongerHearsRefreshes() throws Exception {
        loginAs("13800000001");
        // The activity is set up and destroyed in one chain; by then it must have unregistered.
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void aParentSeesHisClassAndTheKindergartensAlbumsAndMayNotCreateOne() throws Exception {
        loginAs("13800000001");
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        waitFor(() -> shown(activity).equals(asList("大一班春游")));
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("相册", title.getText());
        title.performClick();
        // No popup was shown in this test, so this account's title tap opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        activity.findViewById(R.id.rb_kindergarten_album).performClick();
        assertEquals(asList("六一儿童节"), shown(activity));

        // The add option is in the menu's view but GONE for this account, while the name search
        // stays visible.
        assertEquals(View.GONE, menu(activity, R.id.tv_menu_add_album).getVisibility());
        assertEquals(View.VISIBLE, menuOption(R.id.tv_menu_search_name).getVisibility());
    }
}
