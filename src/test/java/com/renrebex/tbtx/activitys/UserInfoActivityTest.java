/*
 * Covers the user info screen. It checks that the screen shows the mobile and that the number
 * changes on ChangePhoneActivity through an SMS code sent to it. A number that belongs to another
 * account is refused, and a super admin switches the current kindergarten. Screens opened by a tap
 * are rebuilt from the captured intent, and the info screen is paused and resumed afterwards to
 * check that it reads the changed user again.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTestCase {

    @Test
    public void myDetailsShowTheUserAndThePhoneChangesWithTheCodeSentToIt() throws Exception {
        loginAs("13800000001");
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        assertEquals("13800000001", text(info.get(), R.id.tv_user_info_mobile));
        // The kindergarten row is hidden for this account and shown for the super admin below.
        assertEquals(View.GONE, info.get().findViewById(R.id.llyt_kindergarten_info).getVisibility());
        info.get().findViewById(R.id.llyt_user_info).performClick();
        Intent intent = shadowOf(info.get()).getNextStartedActivity();
        final ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();

        ((EditText) change.findViewById(R.id.et_change_phone_phone)).setText("13900000009");
        change.findViewById(R.id.tv_change_phone_send).performClick();
        // The send button's text ending in "s" is its countdown, which shows the code request went
        // out.
        waitFor(() -> text(change, R.id.tv_change_phone_send).endsWith("s"));
        String code = smsCode("13900000009");
        EditText codeField = change.findViewById(R.id.et_change_phone_code);
        // Changes only the first digit so the code is surely wrong: "123456" becomes "923456", and
        // "923456" becomes "023456".
        codeField.setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        change.findViewById(R.id.btn_change_phone_submit).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next wait cannot be satisfied by the toast already shown.
        ShadowToast.reset();
        // the code proves only the number it was sent to
        EditText phoneField = change.findViewById(R.id.et_change_phone_phone);
        phoneField.setText("13900000008");
        codeField.setText(code);
        change.findViewById(R.id.btn_change_phone_submit).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the server still holds the old mobile.
        assertEquals("13800000001", server.get("users", "1").get("mobile").getAsString());

        phoneField.setText("13900000009");
        change.findViewById(R.id.btn_change_phone_submit).performClick();
        waitFor(() -> change.isFinishing());
        assertEquals("13900000009", User.getCurrentUser().getMobile());
        // The server accepts a login with the new number.
        assertEquals("0", loginStatus("13900000009", "123456"));
        // Pausing and resuming makes the info screen read the changed user again.
        info.pause().resume();
        assertEquals("13900000009", text(info.get(), R.id.tv_user_info_mobile));
    }

    @Test
    public void aMobileOfAnotherAccountIsRefused() throws Exception {
        loginAs("13800000001");
        final ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_change_phone_phone)).setText("13800000002");
        change.findViewById(R.id.tv_change_phone_send).performClick();
        waitFor(() -> text(change, R.id.tv_change_phone_send).endsWith("s"));
        ((EditText) change.findViewById(R.id.et_change_phone_code)).setText(smsCode("13800000002"));
        change.findViewById(R.id.btn_change_phone_submit).performClick();
        // Refused even with the correct code, because the number belongs to another account.
        waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("13800000001", User.getCurrentUser().getMobile());
    }

    @Test
    public void aSuperAdminSwitchesTheCurrentKindergarten() throws Exception {
        loginAs("13800000004");
        Events events = new Events();
        EventBus.getDefault().register(events);
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        assertEquals("阳光幼儿园", text(info.get(), R.id.tv_kindergarten));
        // The arrow is hidden for this account.
        assertEquals(View.INVISIBLE, info.get().findViewById(R.id.iv_change_phone_rigth_arrow).getVisibility());
        info.get().findViewById(R.id.llyt_kindergarten_info).performClick();
        Intent intent = shadowOf(info.get()).getNextStartedActivity();
        final SwitchKindergartenActivity choose = Robolectric.buildActivity(SwitchKindergartenActivity.class, intent).setup().get();
        final ListView list = choose.findViewById(R.id.ly_commont);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second kindergarten, the one with id "2".
        list.performItemClick(null, 1, 1);
        waitFor(() -> choose.isFinishing());
        EventBus.getDefault().unregister(events);

        assertEquals("home", events.posted.get(0));
        assertEquals("2", User.getCurrentUser().getCurrentKindergartenId());
        info.pause().resume();
        assertEquals("彩虹幼儿园", text(info.get(), R.id.tv_kindergarten));
        // A fresh login returns the same kindergarten, so the switch was stored on the server and
        // not only on the device.
        assertEquals("2", loginAs("13800000004").getCurrentKindergartenId());
    }
}
