/*
 * Stand-in for the ConvenientBanner library's banner (not served): a pager over a list that the
 * caller keeps and changes (then calls notifyDataSetChanged), with a dot for each page, a click
 * listener, and turning to the next page at a fixed interval. Each page's view comes from a
 * Holder that the caller's CBViewHolderCreator makes. Only what the app and its BannerUtils use.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Shows each item of the caller's list as a ViewPager page, whose view a new Holder from the
 * creator builds, with a row of dots, white for the current page, redrawn on page and data
 * changes. startTurning reposts a step every interval, wrapping from the last page to the first,
 * e.g. page 2 of 3 goes to (2+1)%3 = 0. setPages must come before notifyDataSetChanged, which
 * calls the adapter that setPages sets.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private List<T> mData;
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mListener;
    private long mInterval;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mData != null && mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /** Shows the pages of the list, which stays the caller's. */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData = data;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                @SuppressWarnings("unchecked")
                Holder<T> holder = (Holder<T>) mCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mData.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDots();
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void notifyDataSetChanged() {
        mPager.getAdapter().notifyDataSetChanged();
        showDots();
    }

    /** Turns to the next page every interval milliseconds. */
    public void startTurning(long interval) {
        mInterval = interval;
        removeCallbacks(mTurn);
        postDelayed(mTurn, interval);
    }

    private void showDots() {
        mDots.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == mPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mDots.addView(dot, params);
        }
    }
}
