package com.renrebex.tbtx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh API server stand-in on a free port of this machine, with the
 * app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/apiserver/seed"));
        BaseOperation.HOST_NAME = server.start(0);
        UploadPhotoToYouPai.HOST_NAME = BaseOperation.HOST_NAME;
    }

    /** Also runs what is left on the main looper, such as ButterKnife enabling clicks again. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Lets the main looper run until the condition holds, as the app's answers come back on it. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** The option of the bottom menu (tools.MenuWindows) shown last. */
    protected View menuOption(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Stores the user that the server answers to this login, as LoginActivity does. */
    protected User loginAs(String mobile) {
        ApiServer.Request request = new ApiServer.Request("/kuser/login");
        request.params.put("mobile", mobile);
        request.params.put("password", "123456");
        User user = User.fromJSON(server.call(request).getAsJsonObject("object").toString());
        User.setCurrentUser(user);
        return user;
    }
}
