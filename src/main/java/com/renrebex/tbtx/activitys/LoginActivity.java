/*
 * Logs a user in with name and password. It sends a LoginOperation, and a non-null result is
 * relayed through a Handler so the follow-up work runs in handleMessage. There the user is saved
 * as current and stored with group and platform entries, and a RongIM connection is started with
 * the user's token. The activity then posts the HOME event and closes. Leaving by the back icon or
 * the back key also posts HOME before finishing. A rejected IM token comes back through the same
 * handler as a separate message.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.LoginOperation;
import com.renrebex.tbtx.rongyun.database.UserInfos;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;

import cz.msebera.android.httpclient.util.TextUtils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseApiActivity implements Handler.Callback {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.et_user)
    EditText etUser;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_find_pwd)
    TextView tvFindPwd;

    private Handler mHandler;
    /**
     * Values for Message.what; handleMessage compares msg.what against them to choose its branch.
     */
    private int HANDLER_LOGIN_SUCCESS = 1;
    private int HANDLER_LOGIN_FAILURE = 2;
    private int HANDLER_TOKEN_FAILURE = 3;


    private AbstractHttpRequest<User> loginHttpRequest;
    private User mUser;


    List<UserInfos> friendsList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        super.initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.login);

        // The Handler is created on the UI thread in onCreate, so every result posted to it is
        // handled there. It must exist before any login result can arrive.
        mHandler = new Handler(this);

        tvFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openActivity(FindPasswordActivity.class);
            }
        });

    }


    @OnClick(R.id.img_back)
    public void back() {
        EventBus.getDefault().post(OperationType.HOME.getValue());
        finish();
    }

    @OnClick(R.id.btn_login)
    public void onLogin() {
        // Each empty field shows its own toast and returns before the dialog opens or any request
        // is made.
        if (TextUtils.isEmpty(etUser.getText())) {
            showShortToast(R.string.name_error);
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            showShortToast(R.string.pass_error);
            return;
        }

        // This dialog is closed in handleMessage or in onCallApiFailure.
        waittingDialog();
        LoginOperation loginOperation = new LoginOperation(etUser.getText().toString(), etPassword.getText().toString());
        loginOperation.startPostRequest(this);


    }

    @Override public void didFail() {
        super.didFail();
    }

    @Override public void didSucceed(BaseOperation operation) {
        // The cast assumes the finished operation is the LoginOperation started in onLogin. Only a
        // non-null user produces the success message.
        mUser = ((LoginOperation) operation).mUser;
        if (mUser != null) {
            mHandler.obtainMessage(HANDLER_LOGIN_SUCCESS).sendToTarget();
        }
    }

    @Override public void onCallApiSuccess(AbstractHttpRequest request, Object obj) {

    }

    @Override public void onCallApiFailure(AbstractHttpRequest request, BaseException e) {
        stopCusDialog();
    }


    private void httpGetTokenSuccess() {
        try {
            // connect reports back asynchronously; only a rejected token is acted on, by sending
            // HANDLER_TOKEN_FAILURE to the handler.
            RongIM.connect(mUser.getToken(), new RongIMClient.ConnectCallback() {

                @Override public void onTokenIncorrect() {
                    mHandler.obtainMessage(HANDLER_TOKEN_FAILURE).sendToTarget();
                }

                @Override public void onSuccess(String userId) {

                }

                @Override public void onError(RongIMClient.ErrorCode e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // This only drops the reference; the request object itself is not told to stop.
        if (loginHttpRequest != null) {
            loginHttpRequest = null;
        }

    }

    /**
     * The dialog is closed for every message type before branching. Returning false reports the
     * message as unhandled to the Handler.
     */
    @Override public boolean handleMessage(Message msg) {
        stopCusDialog();
        if (msg.what == HANDLER_LOGIN_FAILURE) {
            showShortToast(R.string.login_fail);
        } else if (msg.what == HANDLER_LOGIN_SUCCESS) {
            // The user is saved and stored before the IM connect, which reads the token from the
            // same mUser.
            User.setCurrentUser(mUser);
            User.insertUser(mUser);
            User.insertGroup();
            User.insertPlatformInfo("http://cdn-img.example/default/platform_readed.png");
            // The connection is only started here; the activity finishes next without waiting for
            // its result.
            httpGetTokenSuccess();
            showShortToast(R.string.login_success);
            EventBus.getDefault().post(OperationType.HOME.getValue());
            finish();
        } else if (msg.what == HANDLER_TOKEN_FAILURE) {
            showShortToast(R.string.login_im_fail);
        }
        return false;
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key does what back() does, then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(OperationType.HOME.getValue());
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
