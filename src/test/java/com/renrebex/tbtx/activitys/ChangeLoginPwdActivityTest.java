/*
 * Checks the change-password screen for the teacher account. submit fills the three fields and
 * taps submit. Refusals from the server are awaited through toasts, while the screen's own checks
 * are asserted straight after the click. loginStatus from AppTestCase shows which password the
 * server now accepts: "0" comes back for the working one and "1" for the other.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangeLoginPwdActivityTest extends AppTestCase {

    private ChangeLoginPwdActivity activity;

    private void submit(String old, String password, String again) {
        // Runs the main looper's pending work before typing, so anything the previous submit
        // posted has finished first.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_change_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_change_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_change_new_password_again)).setText(again);
        activity.findViewById(R.id.btn_change_login_submit).performClick();
    }

    @Before
    public void open() {
        loginAs("13800000002");
        activity = Robolectric.buildActivity(ChangeLoginPwdActivity.class).setup().get();
    }

    @Test
    public void theServerChecksTheOldPasswordAndTheNewOneLogsIn() throws Exception {
        // A wrong old password is refused by the server, and the screen stays open.
        submit("654321", "abcdef", "abcdef");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        submit("123456", "abcdef", "abcdef");
        waitFor(() -> activity.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, only the new password logs in.
        assertEquals("0", loginStatus("13800000002", "abcdef"));
        assertEquals("1", loginStatus("13800000002", "123456"));
    }

    @Test
    public void aShortOrMismatchedNewPasswordIsRefusedByTheScreen() {
        // These are checked on the screen without a request, so the toast is read straight after
        // the click with no wait.
        submit("123456", "abc", "abc");
        assertEquals("新密码至少为6位", ShadowToast.getTextOfLatestToast());
        submit("123456", "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The screen's refusals leave the old password working.
        assertEquals("0", loginStatus("13800000002", "123456"));
    }
}
