/*
 * Tests MainActivity's home, sharing, contacts and me tabs. start builds a fresh controller and
 * main. tab and click tap a view and then run the main looper. nextStarted takes the next started
 * intent's short class name. pull and showAgain drive a tab's refresh layout and rebuild its view.
 * pull is also used by BorrowBookActivityTest, which uses MyBuyListActivityTest.attach in the same
 * way as showAgain.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.sortlistview.SideLetterBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    /**
     * Returns the name relative to the package, e.g. ".activitys.LoginActivity", or null when
     * nothing was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Taps the tab's button, as the user does. */
    private void tab(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** Clicks, then lets ButterKnife enable clicks again. */
    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the screen lay itself out again, as after a scroll. */
    private static void frame() {
        // Advances the looper's clock by 100 ms, so layout and scroll work posted with a delay
        // also runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Pulls the layout's list down from its top, as the user does to refresh it. */
    static void pull(View layout) {
        frame();
        // Converts 200 dp to pixels, so the drag is the same on any screen density. The move goes
        // from y 5 down by that distance within 10 ms.
        float far = 200 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 5 + far, 0));
    }

    /** Destroys the view of the tab shown last and makes it again; gives back its refresh layout. */
    private SwipeRefreshLayout showAgain() {
        // The fragment in fl_content is the tab shown last. Detaching and attaching it again
        // destroys its view and builds a new one.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        MyBuyListActivityTest.attach(main, shown, false);
        MyBuyListActivityTest.attach(main, shown, true);
        return (SwipeRefreshLayout) shown.getView().findViewById(R.id.swipe_container);
    }

    @Test
    public void theStartShowsTheBannerAndTheLatestAnnouncementsAndSendsALoggedOutUserToLogIn() throws Exception {
        start();
        // Before login the home list holds one announcement.
        waitFor(() -> list(R.id.lv_list).getCount() == 1);
        ViewPager banner = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        list(R.id.lv_list).performItemClick(null, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("http://app.example/announcement/app-view?id=7", page.getStringExtra("url"));

        // Logged out, the sharing tab sends the user to log in and the home tab stays checked.
        tab(R.id.rb_share);
        assertEquals(".activitys.LoginActivity", nextStarted());
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId());
        click(R.id.ib_attendance);
        assertEquals(".activitys.LoginActivity", nextStarted());
    }

    /** Each tile opens its screen; attendance and the timetable depend on the role. */
    private String tile(String mobile, int id) throws Exception {
        // Each call logs in and starts a new MainActivity in controller and main, so later clicks
        // act on the last one started.
        loginAs(mobile);
        start();
        waitFor(() -> list(R.id.lv_list).getCount() > 0);
        click(id);
        return nextStarted();
    }

    @Test
    public void theHomeTilesOpenTheirScreensByRole() throws Exception {
        assertEquals(".activitys.AttendanceActivity", tile("13800000001", R.id.ib_attendance));
        assertEquals(".activitys.BindCardActivity", tile("13800000005", R.id.ib_attendance));
        assertEquals(".activitys.AttendanceClassDayActivity", tile("13800000002", R.id.ib_attendance));
        assertEquals(".activitys.AttendanceKindergartenActivity", tile("13800000003", R.id.ib_attendance));
        assertEquals(".activitys.ClassListActivity", tile("13800000003", R.id.ib_schedule));
        assertEquals(".activitys.ScheduleWebActivity", tile("13800000001", R.id.ib_schedule));
        // These tiles are clicked on the screen of the last tile call, the parent's.
        click(R.id.btn_album_list);
        assertEquals(".activitys.AlbumListActivity", nextStarted());
        click(R.id.img_video);
        assertEquals(".activitys.EZRealPlayActivity", nextStarted());
        click(R.id.ib_schoolbag);
        assertEquals(".activitys.SchoolbagListActivity", nextStarted());
        click(R.id.ib_recipes);
        assertEquals(".activitys.RecipesWebActivity", nextStarted());
        click(R.id.btn_bookshelf);
        assertEquals(".activitys.BookshelfActivity", nextStarted());
        // a parent of kindergarten 1 sees the platform's and the kindergarten's advertisements
        ViewPager banner = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner refills after loading, so its two advertisements are awaited.
        waitFor(() -> banner.getAdapter().getCount() == 2);
    }

    @Test
    public void theSharingTabPagesTheFeedShowsANewShareAndChangesItsCover() throws Exception {
        // Adds 20 shares at distinct minutes 10:10 to 10:29, so their order is fixed.
        for (int i = 0; i < 20; i++) {
            addShare("1", "2", "第" + i + "条", "2016-05-01 10:" + (10 + i) + ":00");
        }
        loginAs("13800000002");
        start();
        tab(R.id.rb_share);
        final ListView feed = list(R.id.list);
        // One row for the cover plus the first page of 20; selecting the last row and advancing
        // the clock must load more.
        waitFor(() -> feed.getCount() == 1 + 20);
        feed.setSelection(feed.getCount() - 1);
        frame();
        waitFor(() -> feed.getCount() > 1 + 20);

        // The new share is posted from its own screen, and the feed must show it at position 1,
        // just below the cover row.
        AddShareActivity add = Robolectric.buildActivity(AddShareActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_add_share_content)).setText("新的分享");
        add.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> feed.getCount() > 1 && "新的分享".equals(((TextView) feed.getAdapter()
                .getView(1, null, feed).findViewById(R.id.tv_share_item_content)).getText().toString()));

        // pickable from AppTestCase sets the image the gallery option returns.
        pickable("share1.png");
        // Row 0 is built before the cover is clicked.
        feed.getAdapter().getView(0, null, feed);
        click(R.id.iv_share_cover);
        menuOption(R.id.tv_menu_gallery).performClick();
        // The new cover is set locally and on the server to the same value, and the change-cover
        // hint is hidden.
        waitFor(() -> User.getCurrentUser().getSharingCover() != null);
        assertEquals(User.getCurrentUser().getSharingCover(), server.get("users", "2").get("sharingCover").getAsString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_chanage_share_cover).getVisibility());
    }

    @Test
    public void theSharingTabShownAgainHearsANewShareAndRefreshes() throws Exception {
        loginAs("13800000002");
        start();
        tab(R.id.rb_share);
        // The view is rebuilt before the share is added, so only the new view can hear it.
        final SwipeRefreshLayout layout = showAgain();
        final ListView feed = list(R.id.list);
        AddShareActivity add = Robolectric.buildActivity(AddShareActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_add_share_content)).setText("新的分享");
        add.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> feed.getCount() > 1 && "新的分享".equals(((TextView) feed.getAdapter()
                .getView(1, null, feed).findViewById(R.id.tv_share_item_content)).getText().toString()));
        pull(layout);
        assertTrue(layout.isRefreshing());
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void theContactsTabSortsJumpsAndOpensAContactOrTheClassChat() throws Exception {
        // Inserts eight classmates of class 1, so the sorted list spans many letters.
        for (String name : new String[]{"安安", "贝贝", "丁丁", "乐乐", "明明", "楠楠", "朵朵", "甜甜"}) {
            JsonObject classmate = new JsonObject();
            classmate.addProperty("mobileRole", 0);
            classmate.addProperty("relation", "1");
            classmate.addProperty("babyName", name);
            classmate.addProperty("kindergartenId", "1");
            classmate.addProperty("kclassId", "1");
            server.insert("users", classmate);
        }
        loginAs("13800000001");
        start();
        tab(R.id.rb_contacts);
        final ListView contacts = list(R.id.listview_all_city);
        waitFor(() -> contacts.getCount() > 3);
        // The platform contact comes first, with type 1, then the class group named after the
        // class.
        User first = (User) contacts.getAdapter().getItem(0);
        User group = (User) contacts.getAdapter().getItem(1);
        assertEquals(1, first.getUserType());
        assertEquals("大一班", group.getBabyName());
        String letters = "";
        for (int i = 0; i < contacts.getCount(); i++) {
            letters += ((User) contacts.getAdapter().getItem(i)).getSortLetters();
        }
        // Entries with no letter may only come before lettered ones, shown as * here, and the last
        // letter must be X.
        assertTrue(letters, letters.replace("null", "*").matches("[*]*[A-Z]*") && letters.endsWith("X"));

        SideLetterBar bar = (SideLetterBar) main.findViewById(R.id.side_letter_bar);
        // The bar is taken as 27 equal slots with A in slot 1, so D falls in slot 4. Aiming at its
        // middle gives y = height × 4.5 / 27, which is 45 for a height of 270.
        float y = bar.getHeight() * (1 + ('D' - 'A') + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        frame();
        int d = 0;
        // Finds the first D entry; after the touch, the list must start there.
        while (!"D".equals(((User) contacts.getAdapter().getItem(d)).getSortLetters())) {
            d++;
        }
        assertEquals(d, contacts.getFirstVisiblePosition());

        // The group row opens the class chat.
        contacts.getAdapter().getView(1, null, contacts).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("kclass_1_dev", chat.getData().getQueryParameter("targetId"));
        // Searches from position 2 for the first contact of type 2; its row opens a home page.
        int teacher = 2;
        while (((User) contacts.getAdapter().getItem(teacher)).getUserType() != 2) {
            teacher++;
        }
        contacts.getAdapter().getView(teacher, null, contacts).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(".activitys.HomePageActivity", page.getComponent().getShortClassName());
    }

    @Test
    public void theMeTabShowsTheUserByRoleAndANewAvatar() throws Exception {
        loginAs("13800000001");
        start();
        tab(R.id.rb_my);
        waitFor(() -> "小明爸爸".equals(text(main, R.id.tv_user_name)));
        assertEquals("100", text(main, R.id.tv_user_gold));
        // A parent sees the borrow entry and not the borrow manager entry.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyt_user_my_borrow).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llyt_user_my_borrow_manager).getVisibility());

        pickable("share1.png");
        click(R.id.iv_user_head);
        menuOption(R.id.tv_menu_gallery).performClick();
        waitFor(() -> User.getCurrentUser().getAvatar() != null);
        assertEquals(User.getCurrentUser().getAvatar(), server.get("users", "1").get("avatar").getAsString());

        loginAs("13800000002");
        // Pausing and resuming makes the me tab read the new current user and switch the entries
        // for a teacher.
        controller.pause().resume();
        assertEquals("李老师", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.llyt_user_my_borrow).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyt_user_my_borrow_manager).getVisibility());
    }

    @Test
    public void theMeTabShownAgainStillTakesANewAvatar() throws Exception {
        loginAs("13800000001");
        pickable("share1.png");
        start();
        tab(R.id.rb_my);
        // The view is rebuilt before the avatar is picked, so the new view must still take it.
        showAgain();
        click(R.id.iv_user_head);
        menuOption(R.id.tv_menu_gallery).performClick();
        waitFor(() -> User.getCurrentUser().getAvatar() != null);
    }

    @Test
    public void anAvatarPickedWhileTheMeTabLoadsLeavesNoWaitingDialog() throws Exception {
        loginAs("13800000001");
        pickable("share1.png");
        start();
        // The tab and the pick run under the server object's monitor, so any server work that
        // synchronizes on that object starts only after both.
        synchronized (server) {
            tab(R.id.rb_my);
            click(R.id.iv_user_head);
            menuOption(R.id.tv_menu_gallery).performClick();
        }
        waitFor(() -> User.getCurrentUser().getAvatar() != null);
        // Once the avatar is set, no waiting dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void loggingOutBringsBackTheHomeTabAndLoggingInFillsTheTabs() throws Exception {
        loginAs("13800000001");
        start();
        tab(R.id.rb_contacts);
        tab(R.id.rb_my);
        click(R.id.tv_desc);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.llyt_user_setting_exit_login).performClick();
        // The logout is confirmed in the settings screen's dialog, then the main looper runs so
        // main sees it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(User.getCurrentUser());
        // Logging out leaves no user and brings main back to the home tab.
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId());

        // logInOnScreen from AppTestCase logs in the teacher, and resuming main lets the tabs load
        // for her.
        logInOnScreen("13800000002");
        controller.pause().resume();
        tab(R.id.rb_contacts);
        final ListView contacts = list(R.id.listview_all_city);
        // the teacher's own contacts, which leave her out, while the parent's held her
        waitFor(() -> {
            for (int i = 0; i < contacts.getCount(); i++) {
                if ("13800000002".equals(((User) contacts.getAdapter().getItem(i)).getMobile())) {
                    return false;
                }
            }
            return contacts.getCount() > 0;
        });
        tab(R.id.rb_my);
        assertEquals("李老师", text(main, R.id.tv_user_name));
    }

    @Test
    public void afterLoggingInTheHomeTabListsTheUsersAnnouncements() throws Exception {
        start();
        waitFor(() -> list(R.id.lv_list).getCount() == 1);
        logInOnScreen("13800000001");
        // After login, the home list fills with the user's three announcements, newest first.
        waitFor(() -> list(R.id.lv_list).getCount() == 3 && "清明节放假通知".equals(
                ((Advertisement) list(R.id.lv_list).getAdapter().getItem(0)).getTitle()));
    }

    @Test
    public void loggingOutFromTheMeTabStartsNothing() throws Exception {
        loginAs("13800000001");
        start();
        tab(R.id.rb_my);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.llyt_user_setting_exit_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Logging out from the settings screen starts no other screen from main.
        assertNull(nextStarted());
    }
}
