/*
 * Shows a four-tab list of borrow orders in a ViewPager, with one BorrowListFragment per tab, each
 * built with its own status code string. Tapping a header row changes the page. Selecting a page
 * slides the vHint bar by one quarter of the screen width and recolors the four tab labels. A
 * ParentRentCountOperation posted from onCreate fills the count labels through the didSucceed
 * callback. The activity registers with EventBus in initView and unregisters in onDestroy, and a
 * MyBorrowList event fetches the counts again.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.fragment.BaseFragment;
import com.renrebex.tbtx.fragment.BorrowListFragment;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.ParentRentCountOperation;
import com.renrebex.tbtx.tools.OftenUseTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BorrowListActivity extends BaseFragmentAcitvity implements
        ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_my_borrow_wait_accpet)
    TextView tvAccpet;
    @Bind(R.id.tv_my_borrow_wait_borrow)
    TextView tvBorrow;
    @Bind(R.id.tv_my_borrow_wait_comment)
    TextView tvComment;
    @Bind(R.id.tv_my_borrow_finish)
    TextView tvFinish;
    @Bind(R.id.v_hint)
    View vHint;
    @Bind(R.id.v_msg)
    ViewPager vOrderPager;
    @Bind(R.id.tv_my_borrow_wait_accpet_count)
    TextView tvMyBorrowWaitAccpetCount;
    @Bind(R.id.rlyt_my_borrow_wait_accpet)
    RelativeLayout rlytMyBorrowWaitAccpet;
    @Bind(R.id.tv_my_borrow_wait_borrow_count)
    TextView tvMyBorrowWaitBorrowCount;
    @Bind(R.id.rlyt_my_borrow_wait_borrow)
    RelativeLayout rlytMyBorrowWaitBorrow;
    @Bind(R.id.tv_my_borrow_wait_comment_count)
    TextView tvMyBorrowWaitCommentCount;
    @Bind(R.id.rlyt_my_borrow_borrow_comment)
    RelativeLayout rlytMyBorrowBorrowComment;
    @Bind(R.id.tv_my_borrow_wait_finish_count)
    TextView tvMyBorrowWaitFinishCount;
    @Bind(R.id.rlyt_my_borrow_borrow_finish)
    RelativeLayout rlytMyBorrowBorrowFinish;
    /**
     * List order is the page order: index i matches the i-th header row in onClick and the i-th
     * label in settingTextColor.
     */
    private List<BaseFragment> mListFragments;
    private Animation mAnimation;
    /**
     * Holds the last selected page and is the start slot of the next indicator slide. It begins at
     * 0, matching the setCurrentItem(0) in initView.
     */
    private int index = 0;
    /**
     * Width of one tab slot in pixels, set in initView before any page change can animate.
     */
    private int width;
    private BorrowListFragment mAccpetFragment, mWaitBorrowFragment, mCommentFragment, mFinishFragment;

    /**
     * Both values are color resource ids, not colors; they are resolved through
     * getResources().getColor on every recolor.
     */
    private int checkTrue = R.color.colorPrimary;
    private int checkFalse = R.color.black1;

    /**
     * Order matters here: views must be bound before initView uses them, and the pager must exist
     * before settingTextColor reads its current item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_borrow_list);
        ButterKnife.bind(this);
        initView();
        settingTextColor();
        getCount();
    }

    /**
     * Results come back asynchronously to didSucceed, with this activity as the callback. This
     * runs on create and again on each MyBorrowList event.
     */
    private void getCount() {
        ParentRentCountOperation parentRentCountOperation = new ParentRentCountOperation();
        parentRentCountOperation.startPostRequest(this);
    }

    private void initView() {
        EventBus.getDefault().register(this);
        super.initBaseView();
        mAccpetFragment = new BorrowListFragment("1");
        mWaitBorrowFragment = new BorrowListFragment("2");
        mCommentFragment = new BorrowListFragment("3");
        // The fourth tab is built with "10", not "4".
        mFinishFragment = new BorrowListFragment("10");
        mListFragments = new ArrayList<>();
        mListFragments.add(mAccpetFragment);
        mListFragments.add(mWaitBorrowFragment);
        mListFragments.add(mCommentFragment);
        mListFragments.add(mFinishFragment);
        // A limit of 4 covers all three other pages, so every fragment stays alive while the user
        // moves between tabs.
        vOrderPager.setOffscreenPageLimit(4);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);
        // Integer division gives one quarter of the screen; for example, 1080 / 4 = 270 px per tab
        // slot.
        width = OftenUseTools.getDeviceWidth(this) / 4;
        mTvTitle.setText(getResources().getString(R.string.my_borrow));
        rlytMyBorrowWaitAccpet.setOnClickListener(this);
        rlytMyBorrowWaitBorrow.setOnClickListener(this);
        rlytMyBorrowBorrowComment.setOnClickListener(this);
        rlytMyBorrowBorrowFinish.setOnClickListener(this);
        vOrderPager.setCurrentItem(0);
    }

    /**
     * The label colors are reapplied after any click, including clicks on views that only super
     * handles, so they always follow the pager's current item.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlyt_my_borrow_wait_accpet:
                vOrderPager.setCurrentItem(0);
                break;
            case R.id.rlyt_my_borrow_wait_borrow:
                vOrderPager.setCurrentItem(1);
                break;
            case R.id.rlyt_my_borrow_borrow_comment:
                vOrderPager.setCurrentItem(2);
                break;
            case R.id.rlyt_my_borrow_borrow_finish:
                vOrderPager.setCurrentItem(3);
                break;
        }
        settingTextColor();
    }

    /**
     * Serves pages straight from mListFragments, so the page count is always that list's size,
     * which is 4.
     */
    public class PagerFragmentAdapter extends FragmentPagerAdapter {

        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            return mListFragments.size();
        }

    }

    /**
     * Only an operation whose class is exactly ParentRentCountOperation is handled; a subclass or
     * any other operation is ignored. Each count of "0" clears its label, and any other value is
     * wrapped in parentheses, so "3" becomes "(3)".
     */
    @Override
    public void didSucceed(BaseOperation baseOper) {
        if (baseOper.getClass().equals(ParentRentCountOperation.class)) {
            ParentRentCountOperation result = (ParentRentCountOperation) baseOper;
            if (result.mCount != null) {
                if (!result.mCount.getWaitReceiveCount().equals("0")) {
                    tvMyBorrowWaitAccpetCount.setText("(" + result.mCount.getWaitReceiveCount() + ")");
                } else {
                    tvMyBorrowWaitAccpetCount.setText("");
                }
                if (!result.mCount.getWaitGiveBackCount().equals("0")) {
                    tvMyBorrowWaitBorrowCount.setText("(" + result.mCount.getWaitGiveBackCount() + ")");
                } else {
                    tvMyBorrowWaitBorrowCount.setText("");
                }
                if (!result.mCount.getWaitCommentCount().equals("0")) {
                    tvMyBorrowWaitCommentCount.setText("(" + result.mCount.getWaitCommentCount() + ")");
                } else {
                    tvMyBorrowWaitCommentCount.setText("");
                }
                if (!result.mCount.getDoneCount().equals("0")) {
                    tvMyBorrowWaitFinishCount.setText("(" + result.mCount.getDoneCount() + ")");
                } else {
                    tvMyBorrowWaitFinishCount.setText("");
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Slides from the old slot to the new one. For example, going from index 0 to position 2
        // with width 270 moves x from 0 to 540. setFillAfter keeps the bar at the end point,
        // because the animation does not move the view's layout position.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        // The index is updated only after the animation is built, so that the next slide starts
        // from the slot just reached.
        index = position;
        settingTextColor();

    }

    /**
     * Not needed here; this empty method exists only to satisfy ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Uses the pager's current item rather than index. It resets all four labels to checkFalse,
     * then highlights one; a position outside 0–3 would leave every label unhighlighted.
     */
    private void settingTextColor() {
        int position = vOrderPager.getCurrentItem();
        tvAccpet.setTextColor(getResources().getColor(checkFalse));
        tvBorrow.setTextColor(getResources().getColor(checkFalse));
        tvComment.setTextColor(getResources().getColor(checkFalse));
        tvFinish.setTextColor(getResources().getColor(checkFalse));
        switch (position) {
            case 0:
                tvAccpet.setTextColor(getResources().getColor(checkTrue));
                break;
            case 1:
                tvBorrow.setTextColor(getResources().getColor(checkTrue));
                break;
            case 2:
                tvComment.setTextColor(getResources().getColor(checkTrue));
                break;
            case 3:
                tvFinish.setTextColor(getResources().getColor(checkTrue));
                break;
        }
    }

    /**
     * unbind nulls the bound view fields, and unregister pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted String to this method on the main thread; only the
     * MyBorrowList value triggers a refresh of the counts.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.MyBorrowList.getValue())) {
            getCount();
        }
    }

}
