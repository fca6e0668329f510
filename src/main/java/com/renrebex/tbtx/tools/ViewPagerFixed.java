package com.renrebex.tbtx.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager for zoomable photos: a zoom gesture can make the pager's touch handling throw, which
 * is swallowed here.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager of this support library takes one listener.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // A second call replaces the first listener instead of adding one.
        setOnPageChangeListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is swallowed; the event then counts as not handled.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the gesture to the child view, such as the zoomed photo.
            return false;
        }
    }
}
