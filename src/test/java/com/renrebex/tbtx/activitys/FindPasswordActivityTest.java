/*
 * Checks password recovery for one teacher mobile. enterCode sends a code from
 * FindPasswordActivity, waits until smsCode from AppTestCase reports it sent, types it or a given
 * code, and returns the intent for the next screen. setPassword builds SettingPasswordActivity
 * from that intent and submits two passwords. loginStatus then shows which password the server
 * accepts.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordActivityTest extends AppTestCase {

    private static final String MOBILE = "13800000002";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Sends the code and enters what the SMS brought, or the given code; the screen hands it on. */
    private Intent enterCode(final String code) throws Exception {
        // A fresh find screen is built on every call, so each test starts from an empty form.
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_phone, MOBILE);
        find.findViewById(R.id.btn_send_code).performClick();
        // The send button is disabled as soon as it is clicked, before the server answers.
        assertFalse(find.findViewById(R.id.btn_send_code).isEnabled());
        waitFor(() -> smsCode(MOBILE) != null);
        // A null code means the one the server actually sent is typed.
        type(find, R.id.et_code, code != null ? code : smsCode(MOBILE));
        find.findViewById(R.id.btn_confirm).performClick();
        // The find screen does not check the code itself; it only starts the next screen, and this
        // returns that intent.
        return shadowOf(find).getNextStartedActivity();
    }

    private SettingPasswordActivity setPassword(Intent intent, String password, String again) {
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();
        type(setting, R.id.et_password, password);
        type(setting, R.id.et_password_again, again);
        setting.findViewById(R.id.btn_edit_pw).performClick();
        return setting;
    }

    @Test
    public void theCodeSentToTheMobileSetsANewPassword() throws Exception {
        Intent next = enterCode(null);
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        final SettingPasswordActivity setting = setPassword(next, "abcdef", "abcdef");
        waitFor(() -> setting.isFinishing());
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", loginStatus(MOBILE, "abcdef"));
        assertEquals("1", loginStatus(MOBILE, "123456"));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() throws Exception {
        // A wrong code still passes the find screen and is only refused when the new password is
        // submitted.
        Intent next = enterCode("000000x");
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        final SettingPasswordActivity setting = setPassword(next, "abcdef", "abcdef");
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setting.isFinishing());
        assertEquals("0", loginStatus(MOBILE, "123456"));
    }

    @Test
    public void twoDifferentPasswordsAreRefused() {
        // Builds the same extras, "phone" and "code", by hand, skipping the find screen; the
        // mismatch is refused before any request is sent.
        Intent intent = new Intent().putExtra("phone", MOBILE).putExtra("code", "123456");
        SettingPasswordActivity setting = setPassword(intent, "abcdef", "abcdeg");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        // Neither refusal changes the old password.
        assertTrue(loginStatus(MOBILE, "123456").equals("0"));
    }
}
