package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renrebex.tbtx.R;

/**
 * A menu that slides up from the bottom of the screen as soon as it is made, offering the given
 * options of R.layout.menu_windows and 取消. A tapped option closes the menu before it is acted
 * on.
 */
abstract class MenuWindows extends PopupWindow implements View.OnClickListener {

    protected final Activity mActivity;

    /**
     * Each option is a view id in R.layout.menu_windows; only the listed ones are made visible and
     * clickable.
     */
    MenuWindows(Activity activity, View parent, int... options) {
        super(LayoutInflater.from(activity).inflate(R.layout.menu_windows, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        for (int option : options) {
            View view = getContentView().findViewById(option);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
        getContentView().findViewById(R.id.tv_menu_cancel).setOnClickListener(this);
        // a background lets a touch outside the menu close it
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown at construction, so fields a subclass sets after super() are in place only once
        // its constructor ends. Taps run on the same main thread, so none comes sooner.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // 取消 only closes the menu.
        if (v.getId() != R.id.tv_menu_cancel) {
            onOption(v.getId());
        }
    }

    protected abstract void onOption(int option);
}
