package com.renrebex.tbtx.tools;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh layout around a list that also asks for the next page when the list is
 * scrolled to its last row, while loading more is open.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mOnLoadListener;
    private boolean mIsOpenDown;
    private boolean mLoading;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct ListView children are listened to, and this replaces any scroll listener a
        // list had.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                ((ListView) getChildAt(i)).setOnScrollListener(this);
            }
        }
    }

    /**
     * Without a listener nothing is ever loaded.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * Whether reaching the list's end loads the next page.
     */
    public void setIsOpenDown(boolean isOpenDown) {
        mIsOpenDown = isOpenDown;
    }

    /**
     * Ends both a refresh and the loading of a page.
     */
    public void stopRefresh() {
        // Call after each refresh and each page; until then mLoading stays true and no further
        // page is asked for.
        setRefreshing(false);
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // mLoading blocks repeats until stopRefresh, and nothing loads during a pull refresh. An
        // empty list never loads. canScrollVertically(-1) requires the list to have left its top,
        // so a short list that fits the screen does not load on layout.
        if (mIsOpenDown && !mLoading && !isRefreshing() && mOnLoadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && view.canScrollVertically(-1)) {
            mLoading = true;
            mOnLoadListener.onLoad();
        }
    }
}
