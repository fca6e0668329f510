/*
 * Shared plumbing for the app's screens: title bar lookup, a wait dialog, toasts, image loading,
 * hiding the keyboard and a confirm dialog. Subclasses call setContentView and then initBaseView
 * before touching the title bar fields. A request is bracketed by waittingDialog and then
 * stopCusDialog or one of the didFail methods. The didFail methods also end whichever
 * pull-to-refresh views a subclass or fragment registered through the two setters.
 */
package com.renrebex.tbtx.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.fragment.BaseFragment;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.CircleTransform;
import com.renrebex.tbtx.tools.CustomerProgress;
import com.renrebex.tbtx.tools.ImageUtils;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.bumptech.glide.Glide;

/**
 * Base for screens that receive operation callbacks; subclasses must handle success, while
 * failure has default handling. The title bar's back button finishes the screen.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected ImageView mImgBack;
    protected TextView mTvTitle;
    protected ImageView mImgRight;
    protected TextView mTvRigthTitle;

    /**
     * Either layout may be null; stopRefreshing checks each one before stopping it.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RefreshLayout mRefreshLayout;

    /**
     * Holds only the most recent dialog, which is the only one stopCusDialog can dismiss.
     */
    protected CustomerProgress mCustomerProgress;

    protected AlertDialog.Builder mBuilder;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }

    /**
     * Needs the content view to be set, since it looks the ids up in it; a layout lacking one of
     * them leaves that field null. Only the back image gets a listener here, so subclasses attach
     * their own listener to the right title.
     */
    protected void initBaseView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mTvRigthTitle = (TextView) findViewById(R.id.tv_desc);
        if (mImgBack != null) {
            mImgBack.setOnClickListener(this);
        }
    }

    /**
     * Each call makes a new dialog and replaces the field, so each call should be matched by
     * stopCusDialog before the next one.
     */
    protected void waittingDialog() {
        mCustomerProgress = new CustomerProgress(this, "进行中,请稍后");
        mCustomerProgress.show();
    }

    protected void stopCusDialog() {
        // The null check makes this harmless before the first waittingDialog.
        if (mCustomerProgress != null) {
            mCustomerProgress.dismiss();
        }
    }

    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Subclasses override this and call super, so the back image works on every screen without
        // further code.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    public abstract void didSucceed(BaseOperation operation);

    public void didFail(String status, String msg) {
        // A failure ends the wait dialog and both refresh spinners before the toast, so the screen
        // does not stay busy.
        stopRefreshing();
        showShortToast(msg);
    }

    public void didFail() {
        stopRefreshing();
        showShortToast("网络异常,请稍后再试!");
    }

    /**
     * Each step is guarded, so a screen that set up neither refresh layout nor a dialog can still
     * call this.
     */
    private void stopRefreshing() {
        stopCusDialog();
        if (mRefreshLayout != null) {
            mRefreshLayout.stopRefresh();
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setImage(String imgUrl, ImageView img) {
        ImageUtils.imgLoader(this).displayImage(imgUrl, img, ImageUtils.options);
    }

    public void setImage1(String imgUrl, ImageView img) {
        // Gives the same result as setImage, through the same loader and options.
        setImage(imgUrl, img);
    }

    public void setCircleBaskground(String url, ImageView img) {
        // Loads through Glide with a circle transform and shows the default avatar both while
        // loading and when the load fails.
        Glide.with(img.getContext()).load(url)
                .placeholder(R.drawable.avator_default_2x)
                .error(R.drawable.avator_default_2x).crossFade()
                .transform(new CircleTransform(MyApplication.getContext())).into(img);
    }

    /**
     * Returns true for a second click within 1000 ms.
     */
    public static boolean isFastDoubleClick() {
        return BaseFragment.isFastDoubleClick();
    }

    protected void hideKey() {
        // With no focused view there is no window token to use, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the screen; unlike BaseFragment, without sending a logged-out user to log in.
     */
    protected boolean openActivity(Class activity) {
        startActivity(new Intent(this, activity));
        // Always returns true; there is no login check here whose result could be reported.
        return true;
    }

    /**
     * The dialog is built on the given activity; the positive button passes the same bundle to
     * onBuilderExcute, while the negative one only dismisses.
     */
    protected void setBuilder(String title, String msg, final Bundle bundle, Activity baseActivity) {
        mBuilder = new AlertDialog.Builder(baseActivity);
        mBuilder.setTitle(title);
        mBuilder.setMessage(msg);
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBuilderExcute(bundle);
            }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Empty by default; a subclass overrides it to act on the confirm button of setBuilder.
     */
    protected void onBuilderExcute(Bundle bundle) {

    }
}
