/*
 * Shows a teacher's borrowings as four swipeable pages, each a list fragment built with its own
 * status code. Above the pages sits a header of four labels with count badges and a sliding
 * indicator. Tapping a header container jumps the pager, and each page change slides the indicator
 * and recolors the labels. On create, and whenever EventBus delivers the borrow-list string, it
 * requests per-status counts and writes them into the badges in didSucceed. The activity registers
 * on the bus in onCreate and unregisters in onDestroy.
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
import com.renrebex.tbtx.fragment.TeacherBorrowListFragment;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.TeacherRentCountOperation;
import com.renrebex.tbtx.tools.OftenUseTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:我的借入
 */
public class TeacherBorrowListActivity extends BaseFragmentAcitvity implements
    ViewPager.OnPageChangeListener
{

    /**
     * Tab labels in page order. The first three get their text in initView; the fourth keeps its
     * text from the layout.
     */
    @Bind(R.id.tv_my_borrow_wait_accpet)      TextView               tvAccpet;
    @Bind(R.id.tv_my_borrow_wait_borrow)      TextView               tvBorrow;
    @Bind(R.id.tv_my_borrow_wait_comment)     TextView               tvComment;
    @Bind(R.id.tv_my_borrow_finish)           TextView               tvFinish;
    /**
     * Indicator strip under the header, moved by a translate animation on each page change.
     */
    @Bind(R.id.v_hint)                        View                   vHint;
    @Bind(R.id.v_msg)                         ViewPager              vOrderPager;
    //引用每一个页卡的业务逻辑的类
    private List<BaseFragment>                mListFragments;
    //当前页
    private int                               index                 = 0;
    /**
     * Pixel width of one tab, a quarter of the device width, used as the indicator's step per
     * page.
     */
    private int                               width;
    /**
     * Color resource ids, resolved through getResources when applied: checkTrue for the selected
     * label, checkFalse for the rest.
     */
    private int                               checkTrue             = R.color.colorPrimary;
    private int                               checkFalse            = R.color.black1;
    private Animation mAnimation;
    /**
     * Count badge and clickable container pairs, one per tab in page order.
     */
    @Bind(R.id.tv_my_borrow_wait_accpet_count)TextView               tvMyBorrowWaitAccpetCount;
    @Bind(R.id.rlyt_my_borrow_wait_accpet)    RelativeLayout         rlytMyBorrowWaitAccpet;
    @Bind(R.id.tv_my_borrow_wait_borrow_count)TextView               tvMyBorrowWaitBorrowCount;
    @Bind(R.id.rlyt_my_borrow_wait_borrow)    RelativeLayout         rlytMyBorrowWaitBorrow;
    @Bind(R.id.tv_my_borrow_wait_comment_count)TextView               tvMyBorrowWaitCommentCount;
    @Bind(R.id.rlyt_my_borrow_borrow_comment) RelativeLayout         rlytMyBorrowBorrowComment;
    @Bind(R.id.tv_my_borrow_wait_finish_count)TextView               tvMyBorrowWaitFinishCount;
    @Bind(R.id.rlyt_my_borrow_borrow_finish)  RelativeLayout         rlytMyBorrowBorrowFinish;

    /**
     * All four pages use the same fragment class; their position in mListFragments, not the field,
     * decides the page index.
     */
    private TeacherBorrowListFragment        mAccpetFragment;
    private TeacherBorrowListFragment        mWaitBorrowFragment;
    private TeacherBorrowListFragment        mCommentFragment;
    private TeacherBorrowListFragment        mFinishFragment;
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_borrow_list);
        ButterKnife.bind(this);
        initView();
        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        // Colors the labels for the pager's starting page without waiting for a page-change
        // callback.
        settingTextColor();
        getCount();
    }

    private void getCount()
    {
        TeacherRentCountOperation teacherRentCountOperation = new TeacherRentCountOperation();
        teacherRentCountOperation.startPostRequest(this);
    }

    private void initView()
    {
        initBaseView();
        // Only three labels are set in code; the fourth comes from the layout.
        tvAccpet.setText("待发货");
        tvBorrow.setText("待归还");
        tvComment.setText("待入库");

        //初始化4个Fragment的实例
        mAccpetFragment = new TeacherBorrowListFragment("1");
        mWaitBorrowFragment = new TeacherBorrowListFragment("2");
        mCommentFragment = new TeacherBorrowListFragment("3");
        mFinishFragment = new TeacherBorrowListFragment("10");

        //把Fragment添加到List集合里面
        mListFragments = new ArrayList<>();
        // The order of these adds makes the four fragments pages 0 to 3, matching the header
        // labels and the onClick cases.
        mListFragments.add(mAccpetFragment);
        mListFragments.add(mWaitBorrowFragment);
        mListFragments.add(mCommentFragment);
        mListFragments.add(mFinishFragment);
        //ViewPager预加载全部4个页卡
        vOrderPager.setOffscreenPageLimit(4);
        vOrderPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager()));
        vOrderPager.setOnPageChangeListener(this);

        // Example: on a 1080-pixel-wide screen width is 270, so page 2's indicator offset is 540.
        width = OftenUseTools.getDeviceWidth(this) / 4;
        mTvTitle.setText(getResources().getString(R.string.my_borrow));

        // The activity listens for clicks itself; onClick maps each container id to its page.
        rlytMyBorrowWaitAccpet.setOnClickListener(this);
        rlytMyBorrowWaitBorrow.setOnClickListener(this);
        rlytMyBorrowBorrowComment.setOnClickListener(this);
        rlytMyBorrowBorrowFinish.setOnClickListener(this);
        vOrderPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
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
        // Runs after every click, including ids outside the switch that super.onClick handles, and
        // reapplies colors for whatever page is current.
        settingTextColor();
    }

    @Override
    public void didSucceed(final BaseOperation operation)
    {
        // Other operations are ignored; no dialog is stopped here.
        if (operation.getClass().equals(TeacherRentCountOperation.class))
        {
            TeacherRentCountOperation teacherRentCountOperation = (TeacherRentCountOperation)operation;
            if (teacherRentCountOperation.mCount != null)
            {
                // Counts arrive as strings in tab order: waiting delivery, waiting give-back,
                // waiting put-in-storage, done. "0" clears a badge and any other value shows in
                // parentheses, so "3" becomes "(3)".
                if (!teacherRentCountOperation.mCount.getWaitDeliveryCount().equals("0"))
                {
                    tvMyBorrowWaitAccpetCount.setText("(" + teacherRentCountOperation.mCount.getWaitDeliveryCount() + ")");
                }
                else
                {
                    tvMyBorrowWaitAccpetCount.setText("");
                }

                if (!teacherRentCountOperation.mCount.getWaitGiveBackCount().equals("0"))
                {
                    tvMyBorrowWaitBorrowCount.setText("(" + teacherRentCountOperation.mCount.getWaitGiveBackCount() + ")");
                }
                else
                {
                    tvMyBorrowWaitBorrowCount.setText("");
                }

                if (!teacherRentCountOperation.mCount.getWaitPutInStorageCount().equals("0"))
                {
                    tvMyBorrowWaitCommentCount.setText("(" + teacherRentCountOperation.mCount.getWaitPutInStorageCount() + ")");
                }
                else
                {
                    tvMyBorrowWaitCommentCount.setText("");
                }

                if (!teacherRentCountOperation.mCount.getDoneCount().equals("0"))
                {
                    tvMyBorrowWaitFinishCount.setText("(" + teacherRentCountOperation.mCount.getDoneCount() + ")");
                }
                else
                {
                    tvMyBorrowWaitFinishCount.setText("");
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Slides the indicator from the old page's offset to the new one. Example: from page 0 to 3
     * with width 270, it moves x from 0 to 810 over 300 ms.
     */
    @Override
    public void onPageSelected(int position)
    {
        //初始化一个不断移动的view
        mAnimation = new TranslateAnimation(index * width, width * position, 0f, 0f);
        mAnimation.setFillAfter(true);// true:图片停在动画结束位置
        mAnimation.setDuration(300);
        vHint.startAnimation(mAnimation);
        // index is the page the indicator now rests on (setFillAfter keeps it drawn there), so the
        // next animation starts from here.
        index = position;
        settingTextColor();
    }

    /**
     * Resets all four labels to checkFalse, then highlights only the pager's current item; a
     * position outside 0 to 3 leaves every label unselected.
     */
    private void settingTextColor()
    {
        int position = vOrderPager.getCurrentItem();
        tvAccpet.setTextColor(getResources().getColor(checkFalse));
        tvBorrow.setTextColor(getResources().getColor(checkFalse));
        tvComment.setTextColor(getResources().getColor(checkFalse));
        tvFinish.setTextColor(getResources().getColor(checkFalse));

        switch (position)
        {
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
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Nulls the bound view fields once the base teardown has run.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted String; only the borrow-list value
     * triggers a fresh count request.
     */
    public void onEventMainThread(String operType)
    {
        if(operType.equals(OperationType.MyBorrowList.getValue()))
        {
            getCount();
        }
    }

    /**
     * Pages come straight from mListFragments, so the page count and order follow that list; the
     * offscreen limit of 4 set in initView keeps all four alive.
     */
    public class PagerFragmentAdapter extends FragmentPagerAdapter
    {

        public PagerFragmentAdapter(FragmentManager fm) {  super(fm);  }
        @Override
        public Fragment getItem(int position)
        {
           return mListFragments.get(position);
        }

        @Override
        public int getCount()
        {
            return mListFragments.size();
        }

    }
}
