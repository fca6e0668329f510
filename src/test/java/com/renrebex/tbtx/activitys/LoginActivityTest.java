/*
 * Checks the login screen. login opens a fresh LoginActivity, types a name and password and taps
 * login. Success is awaited as the activity finishing, with User.getCurrentUser() then holding the
 * account. Failures are awaited through toasts and the waiting dialog.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void aMobileAndItsPasswordLogIn() throws Exception {
        // Logging in by mobile fills the user, its role, its class and its kindergarten.
        final LoginActivity activity = login("13800000001", "123456");
        waitFor(() -> activity.isFinishing());
        User user = User.getCurrentUser();
        assertEquals("1", user.getId());
        assertEquals(0, user.getMobileRole());
        assertEquals("大一班", user.getKclass().getName());
        assertEquals("阳光幼儿园", user.getKindergarten().getName());
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatTokenTheServiceRefusesIsToldAfterLogin() throws Exception {
        // User 5's chat token is emptied; login still sets the current user, and the chat failure
        // is told in a toast.
        server.find("users", "id", "5").addProperty("rcToken", "");
        final LoginActivity activity = login("13800000005", "123456");
        waitFor(() -> activity.getString(R.string.login_im_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", User.getCurrentUser().getId());
    }

    @Test
    public void aUsernameLogsInToo() throws Exception {
        // A username logs in as well as a mobile.
        final LoginActivity activity = login("teacher_li", "123456");
        waitFor(() -> activity.isFinishing());
        assertEquals("2", User.getCurrentUser().getId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000001", "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the waiting one, which must be dismissed once the server refuses.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertNull(User.getCurrentUser());
    }

    @Test
    public void anEmptyNameSendsNothing() {
        LoginActivity activity = login("", "123456");
        assertEquals(activity.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());
        // An empty name is refused before any request, so no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(!activity.isFinishing());
    }
}
