/*
 * Drives the settings screen under Robolectric for several logged-in accounts. It checks which of
 * six setting rows each account sees, that tapping each row starts the matching screen, and that
 * confirming log-out clears the current user, posts "home" on the EventBus and finishes the
 * activity. ROWS fixes one order that is shared by the letters from shown() and by the screens
 * array in eachRowOpensItsScreen, so the three must change together.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class SettingActivityTest extends AppTestCase {

    /**
     * The order is load-bearing: entry i pairs with letter i of shown() and with screens[i] in
     * eachRowOpensItsScreen.
     */
    private static final int[] ROWS = {R.id.llyt_user_setting_change_password, R.id.llyt_user_setting_user_address,
            R.id.llyt_user_setting_children_info, R.id.llyt_user_setting_manage_second_account,
            R.id.llyt_user_setting_timecard, R.id.llyt_user_setting_version_info};

    /**
     * Logs in before building, so that setup() lays out the rows for this account rather than for
     * whoever was logged in before.
     */
    private SettingActivity open(String mobile) {
        loginAs(mobile);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The rows shown, one letter each: y shown, n not. */
    private static String shown(SettingActivity activity) {
        StringBuilder rows = new StringBuilder();
        for (int id : ROWS) {
            // Any visibility other than VISIBLE, whether GONE or INVISIBLE, gives 'n'.
            rows.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 'y' : 'n');
        }
        return rows.toString();
    }

    @Test
    public void eachRoleSeesItsRows() {
        assertEquals("yyyyyy", shown(open("13800000001")));
        // For example, "yynnny" means only change password, address and version info are shown for
        // this account.
        assertEquals("yynnny", shown(open("13800000006")));
        assertEquals("ynnnny", shown(open("13800000002")));
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity activity = open("13800000001");
        Class<?>[] screens = {ChangeLoginPwdActivity.class, AddressListActivity.class, SettingBabyInfoActivity.class,
                SecondAccountListActivity.class, BindCardActivity.class, VersionActivity.class};
        // Moves the shadow clock a minute past setup, and the looper is idled before every tap, so
        // pending main-thread work has run before each row is clicked.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        for (int i = 0; i < ROWS.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(ROWS[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only what its own tap
            // started; a row that started nothing gives null and fails at getComponent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("版本信息", text(version, R.id.tv_title));
        assertEquals("童班童学 1.0", text(version, R.id.tv_version));
    }

    @Test
    public void logOutClearsTheStoredUserAndPostsHome() {
        SettingActivity activity = open("13800000002");
        // Registered before the tap so that the "home" post made during log-out is caught.
        Events events = new Events();
        EventBus.getDefault().register(events);
        activity.findViewById(R.id.llyt_user_setting_exit_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the dialog's positive button before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered before the assertions, so a failing assertion cannot leave this subscriber
        // on the shared default bus.
        EventBus.getDefault().unregister(events);
        assertNull(User.getCurrentUser());
        assertEquals("home", events.posted.get(0));
        assertTrue(activity.isFinishing());
    }
}
