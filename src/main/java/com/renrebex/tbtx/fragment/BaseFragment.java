/*
 * Shared base for the app's fragments: it holds the cached root view, title-bar views and a
 * waiting dialog, and gives subclasses request-result callbacks, alert dialogs with override
 * hooks, navigation helpers and image loading. Subclasses implement didSucceed and may override
 * didFail and the builder hooks. The failure handlers close the waiting dialog and stop whichever
 * refresh layout a subclass registered through the setters, so a subclass must call those setters
 * for its indicators to be stopped. lastClickTime is static, so the double-click check is shared
 * by all fragments.
 */
package com.renrebex.tbtx.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.LoginActivity;
import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.CircleTransform;
import com.renrebex.tbtx.tools.CustomerProgress;
import com.renrebex.tbtx.tools.ImageUtils;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.bumptech.glide.Glide;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected ImageButton mImgBack;
    protected TextView mTvTitle;
    protected ImageView mImgRight;
    protected TextView mTvRigthTitle;
    /**
     * Null until a subclass inflates its layout; initBaseView reads views from it, so it must be
     * set first.
     */
    protected View mRootView = null;
    private static long lastClickTime;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both refresh layouts stay null unless a subclass sets them; the failure handlers skip
     * whichever is null.
     */
    protected RefreshLayout mRefreshLayout;

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public RefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }

    protected CustomerProgress mCustomerProgress;

    protected AlertDialog.Builder mBuilder;

    /**
     * Uses getActivity(), so it must be called while the fragment is attached.
     */
    protected void waittingDialog() {
        getActivity().setTheme(android.R.style.Theme);
        // A dialog still shown from an earlier request is dismissed before the field takes the new
        // one, or nothing could dismiss it any more.
        stopCusDialog();
        mCustomerProgress = new CustomerProgress(getActivity(), "进行中,请稍后");
        mCustomerProgress.show();
    }

    protected void stopCusDialog() {
        if (mCustomerProgress != null){
            // The field is not cleared after dismissing, so later calls dismiss the same dialog
            // again.
            mCustomerProgress.dismiss();
        }
    }

    protected void initBaseView() {
        // findViewById returns null for an id absent from the layout, so a field stays null when
        // the layout lacks that view.
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mImgBack = (ImageButton) mRootView.findViewById(R.id.img_back);
        mImgRight = (ImageView) mRootView.findViewById(R.id.img_right);
        mTvRigthTitle = (TextView) mRootView.findViewById(R.id.tv_desc);
    }

    protected void showShortToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    public abstract void didSucceed(BaseOperation operation);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result with returned data closes the host activity; one without data is
        // ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                getActivity().finish();
            }
        }
    }

    public void setImage(String imgUrl, ImageView img) {
        ImageUtils.imgLoader(getActivity()).displayImage(imgUrl, img, ImageUtils.options);
    }

    /**
     * Returns true when less than 1000 ms passed since the last accepted click, without moving the
     * stamp, so the window counts from the last accepted click: with a stamp at 5000, a call at
     * 5600 returns true and one at 6200 returns false and becomes the new stamp. A difference of
     * zero also counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected void setBuilder(String confirmBtn, String cancelBtn, String title, String msg,
                              Activity baseActivity, boolean isCancelable) {
        // Each call replaces mBuilder. The confirm button always runs onBuilderExcute(); a cancel
        // button is added only when cancelBtn is non-null and runs onBuilderCancel() before
        // dismissing.
        mBuilder = new AlertDialog.Builder(baseActivity);
        mBuilder.setTitle(title);
        mBuilder.setMessage(msg);
        mBuilder.setCancelable(isCancelable);
        mBuilder.setPositiveButton(confirmBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBuilderExcute();
            }
        });
        if (cancelBtn != null) {
            mBuilder.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBuilderCancel();
                    dialog.dismiss();
                }
            });
        }
        mBuilder.show();
    }

    protected void setBuilder(String title, String msg, final Bundle bundle, Activity baseActivity) {
        // The bundle is passed unchanged to onBuilderExcute(Bundle), and cancel only dismisses,
        // without calling onBuilderCancel().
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
     * No-op hooks run by the builder dialogs' buttons; subclasses override the ones they need.
     */
    protected void onBuilderExcute(Bundle bundle) {

    }

    protected void onBuilderExcute() {

    }

    protected void onBuilderCancel() {

    }

    protected void setImage(String imgUrl, ImageView img, Context activity) {
        ImageUtils.imgLoader(activity).displayImage(imgUrl, img, ImageUtils.options);
    }

    protected void showShortToast(int msg) {
        // msg is a string resource id, resolved through getResources().
        Toast.makeText(getActivity(), getResources().getString(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * No-op, unlike the other didFail overloads, which reset the dialog and refresh indicators.
     */
    public void didFail(BaseOperation operation) {
    }

    public void didFail(String msg) {
        stopCusDialog();
        if (getRefreshLayout() != null) {
            getRefreshLayout().stopRefresh();
        }
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void didFail() {
        // Same reset as didFail(String) with a fixed message; any exception thrown on the way is
        // caught and dropped, so the call never throws.
        try {
            stopCusDialog();
            if (getRefreshLayout() != null) {
                getRefreshLayout().stopRefresh();
            }
            if (getSwipeRefreshLayout() != null) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
            Toast.makeText(getActivity(), "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void didNoData(BaseOperation operation) {
        // Closes the waiting dialog but leaves any refresh indicator running, and keeps its toast
        // up longer than the failure toasts.
        stopCusDialog();
        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
    }

    /**
     * Without a current user, LoginActivity starts instead of the requested screen and false is
     * returned; otherwise the requested screen starts and true is returned.
     */
    protected boolean openActivity(Class activity) {
        Intent intent;
        boolean isLogin = true;
        if (User.getCurrentUser() == null) {
            intent = new Intent(getActivity(), LoginActivity.class);
            isLogin = false;
        } else {
            intent = new Intent(getActivity(), activity);
        }
        startActivity(intent);
        return isLogin;
    }

    protected void openActivityWithoutLogin(Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    public void setCircleBaskground(String url, ImageView img) {
        // The same default avatar is shown while loading and on error; the loaded image is
        // cross-faded in and passed through a CircleTransform built with the application context.
        Glide.with(img.getContext()).load(url)
                .placeholder(R.drawable.avator_default_2x)
                .error(R.drawable.avator_default_2x).crossFade().transform(new
                CircleTransform(MyApplication.getContext())).into(img);
    }
}
