/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout, which the served support-v4 r7 does
 * not hold: a layout around one scrolling child that starts a refresh when the child, scrolled to
 * its top, is pulled down, and shows a dot at its top while refreshing. Only the members that the
 * app calls.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float PULL_DISTANCE_DP = 64;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            // Only the first color is used, unlike the support library, which cycles through all
            // the given colors in its spinner.
            mPaint.setColor(getResources().getColor(colorResIds[0]));
        }
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (mRefreshing || child == null || child.canScrollVertically(-1)) {
            mDownY = -1;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0
                && ev.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            mDownY = -1;
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRefreshing) {
            float radius = 8 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f, radius * 2, radius, mPaint);
        }
    }
}
