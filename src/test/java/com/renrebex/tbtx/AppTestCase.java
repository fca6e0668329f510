package com.renrebex.tbtx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrebex.tbtx.activitys.LoginActivity;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh API server stand-in on a free port of this machine, with the
 * app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    /** Hears the strings that the screens post on the EventBus. */
    public static class Events {
        /**
         * In the order the events arrived.
         */
        public final List<String> posted = new ArrayList<String>();

        /**
         * EventBus finds its handlers by the name onEvent, so this method must keep that name and
         * stay public.
         */
        public void onEvent(String event) {
            posted.add(event);
        }
    }

    @Before
    public void startServer() throws Exception {
        // A new server per test, loaded from the seed, so each test starts from the same data.
        server = new ApiServer(new File("stubs/apiserver/seed"));
        // Port 0 lets the system pick a free port; the answer is the address the app must call.
        BaseOperation.HOST_NAME = server.start(0);
        // Set after HOST_NAME, so uploads reach the same server.
        UploadPhotoToYouPai.HOST_NAME = BaseOperation.HOST_NAME;
    }

    /**
     * Also runs what is left on the main looper, such as ButterKnife enabling clicks again, and
     * waits until the app's requests still out are answered and handled: one the stopped server
     * refused would be retried and fail seconds later, in another test.
     */
    @After
    public void stopServer() throws Exception {
        // Loops until no request is outstanding and none was answered during the last pass, so an
        // answer still on its way is not missed.
        int answered;
        do {
            answered = server.answered.get();
            Thread.sleep(100);
            // Idling after the sleep lets the main looper handle the answers that came in
            // meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        } while (answered != server.taken.get() || answered != server.answered.get());
        server.stop();
    }

    /** Lets the main looper run until the condition holds, as the app's answers come back on it. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries at 50 ms each give about ten seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        // Null when no popup has been shown in this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The option of the bottom menu (tools.MenuWindows) shown last. */
    protected static View menuOption(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** The text of the screen's view. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list on the tab of the screen's fragment pager (R.id.v_msg). */
    protected static ListView tab(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // tab's fragment must already exist.
        return (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.v_msg + ":" + position)
                .getView().findViewById(R.id.list);
    }

    /** Copies the seed's picture into DCIM/Camera, where the gallery stand-in picks it up. */
    protected static File pickable(String seedName) throws IOException {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File photo = new File(camera, seedName);
        // Files.copy throws FileAlreadyExistsException if the same name is copied twice while the
        // file is still there.
        Files.copy(new File("stubs/apiserver/seed/files/" + seedName).toPath(), photo.toPath());
        return photo;
    }

    /** The server's answer to a login with this mobile and password. */
    private JsonObject login(String mobile, String password) {
        ApiServer.Request request = new ApiServer.Request("/kuser/login");
        request.params.put("mobile", mobile);
        request.params.put("password", password);
        return server.call(request);
    }

    /** The status the server answers to a login with this mobile and password. */
    protected String loginStatus(String mobile, String password) {
        return login(mobile, password).get("status").getAsString();
    }

    /** Stores the user that the server answers to this login, as LoginActivity does. */
    protected User loginAs(String mobile) {
        // Assumes the user's password is "123456", as logInOnScreen does.
        User user = User.fromJSON(login(mobile, "123456").getAsJsonObject("object").toString());
        User.setCurrentUser(user);
        return user;
    }

    /** Logs in through the login screen, as the user does, and waits until it closes. */
    protected void logInOnScreen(String mobile) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen closes only once the server has answered.
        waitFor(() -> login.isFinishing());
    }

    /** The code of the SMS last sent to the mobile, or null. */
    protected String smsCode(String mobile) {
        return ApiServer.text(server.find("sms", "mobile", mobile), "code");
    }

    /** Stores a share (type "1" a user's, "0" a platform topic) without photos. */
    protected JsonObject addShare(String type, String kuserId, String content, String createdAt) {
        JsonObject share = new JsonObject();
        share.addProperty("type", type);
        share.addProperty("kuserId", kuserId);
        share.addProperty("content", content);
        share.addProperty("createdAt", createdAt);
        share.add("photos", new JsonArray());
        // The share goes straight into the server's table, without going through the app.
        return server.insert("shares", share);
    }
}
