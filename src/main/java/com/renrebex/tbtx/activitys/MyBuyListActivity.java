/*
 * Shows the user's purchase orders as four swipeable pages, each a MyBuyListFragment built with a
 * status string, under a header row of four labels with order counts and a sliding hint view.
 * onCreate binds the views, registers with EventBus, builds the pager, colours the current label
 * and sends a BuyOrderCountOperation whose didSucceed callback fills the count labels. Header taps
 * and page swipes both end in settingTextColor, which reads the pager's current item; swipes also
 * slide vHint by a quarter of the screen width. A MyBorrowList event string requests the counts
 * again, and onDestroy unbinds and unregisters.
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
import com.renrebex.tbtx.fragment.MyBuyListFragment;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BuyOrderCountOperation;
import com.renrebex.tbtx.tools.OftenUseTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyBuyListActivity extends BaseFragmentAcitvity implements ViewPager.OnPageChangeListener {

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

    /**
     * 动画图片偏移量
     */
    private int index = 0;

    /**
     * Colour resource id for the selected header label; it is resolved through
     * getResources().getColor on each recolour.
     */
    private int checkTrue = R.color.colorPrimary;

    /**
     * Colour resource id given to all four labels before the selected one is highlighted.
     */
    private int checkFalse = R.color.black1;

    /**
     * The list order fixes the page positions 0 to 3 that onClick and settingTextColor rely on.
     */
    private List<BaseFragment> mListFragments;

    private MyBuyListFragment mAccpetFragment;
    private MyBuyListFragment mWaitBorrowFragment;
    private MyBuyListFragment mCommentFragment;
    private MyBuyListFragment mFinishFragment;

    /**
     * Replaced with a new TranslateAnimation on every page selection.
     */
    private Animation mAnimation;

    /**
     * Slide distance per page, one quarter of the device width, set in initView.
     */
    private int width;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_borrow_list);
        // Binding must follow setContentView and come before initView and settingTextColor, which
        // use the bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        // Gives the labels their first colours from the pager's current item, which initView has
        // set to 0.
        settingTextColor();
        // Counts are requested last, after the count labels exist.
        getCount();
    }

    /**
     * The activity is passed as the listener; the answer is handled in didSucceed.
     */
    private void getCount() {
        BuyOrderCountOperation buyOrderCountOperation = new BuyOrderCountOperation();
        buyOrderCountOperation.startPostRequest(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        initBaseView();
        tvAccpet.setText("待发货");
        tvBorrow.setText("待收货");
        // Each fragment is given its status string; the order of these four matches the header
        // labels.
        mAccpetFragment = new MyBuyListFragment("1");
        mWaitBorrowFragment = new MyBuyListFragment("2");
        mCommentFragment = new MyBuyListFragment("3");
        mFinishFragment = new MyBuyListFragment("10");
        mListFragments = new ArrayList<>();
        mListFragments.add(mAccpetFragment);
        mListFragments.add(mWaitBorrowFragment);
        mListFragments.add(mCommentFragment);
        mListFragments.add(mFinishFragment);
        // A limit of 4 is at least the three pages beside the current one, so the ViewPager keeps
        // all pages alive instead of rebuilding them while switching.
        vOrderPager.setOffscreenPageLimit(4);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);
        // For example, a 1080 px wide screen gives 270 px per page.
        width = OftenUseTools.getDeviceWidth(this) / 4;
        mTvTitle.setText(getResources().getString(R.string.my_buy));

        // The four header blocks send their taps to onClick below, which maps each to a page.
        rlytMyBorrowWaitAccpet.setOnClickListener(this);
        rlytMyBorrowWaitBorrow.setOnClickListener(this);
        rlytMyBorrowBorrowComment.setOnClickListener(this);
        rlytMyBorrowBorrowFinish.setOnClickListener(this);

        vOrderPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the four header ids below change the
        // page.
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
        // Recolours at once; the pager's onPageSelected will also recolour and move the hint when
        // the page actually changes.
        settingTextColor();
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // An exact class match, so only a BuyOrderCountOperation result updates the counts.
        if (operation.getClass().equals(BuyOrderCountOperation.class)) {
            BuyOrderCountOperation buyOrderCountOperation = (BuyOrderCountOperation) operation;

            // With no count data the labels keep whatever they showed before.
            if (buyOrderCountOperation.mCount != null) {
                // Counts arrive as strings: "0" clears the label, any other value is shown in
                // brackets, for example "5" becomes "(5)".
                if (!buyOrderCountOperation.mCount.getWaitDeliveryCount().equals("0")) {
                    tvMyBorrowWaitAccpetCount.setText("(" + buyOrderCountOperation.mCount.getWaitDeliveryCount() + ")");
                } else {
                    tvMyBorrowWaitAccpetCount.setText("");
                }
                if (!buyOrderCountOperation.mCount.getWaitReceiveCount().equals("0")) {
                    tvMyBorrowWaitBorrowCount.setText("(" + buyOrderCountOperation.mCount.getWaitReceiveCount() + ")");
                } else {
                    tvMyBorrowWaitBorrowCount.setText("");
                }
                if (!buyOrderCountOperation.mCount.getWaitCommentCount().equals("0")) {
                    tvMyBorrowWaitCommentCount.setText("(" + buyOrderCountOperation.mCount.getWaitCommentCount() + ")");
                } else {
                    tvMyBorrowWaitCommentCount.setText("");
                }
                if (!buyOrderCountOperation.mCount.getDoneCount().equals("0")) {
                    tvMyBorrowWaitFinishCount.setText("(" + buyOrderCountOperation.mCount.getDoneCount() + ")");
                } else {
                    tvMyBorrowWaitFinishCount.setText("");
                }

            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Slides the hint from the old page's offset to the new one; with width 270 and a move
        // from page 1 to 3, it goes from 270 to 810 px.
        mAnimation = new TranslateAnimation(index * width, width * position, 0, 0);
        // fillAfter keeps the hint drawn at the end position, because the animation does not move
        // the view itself.
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        // Stored after starting, so the next animation starts where this one ended.
        index = position;
        settingTextColor();
    }

    private void settingTextColor() {
        // All labels are reset first and then only the current page's label is highlighted; a
        // position outside 0 to 3 leaves every label unselected.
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

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the fragments already built in mListFragments by position instead of creating new
     * ones.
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
            // Returns 4 after initView has filled the list.
            return mListFragments.size();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, then stops event delivery so no later event reaches an activity
        // that is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers String events on the main thread; only the MyBorrowList value triggers a
     * new count request, and all other strings are ignored.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.MyBorrowList.getValue())) {
            getCount();
        }
    }

}
