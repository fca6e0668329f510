/*
 * Shows the user's gold points and a paged list of gold records, with pull-to-refresh and
 * load-more. The first load and each refresh send GetGoldListOperation for page mPage. didSucceed
 * takes the page number back from the operation, replaces the rows on page 0 and appends them on
 * later pages. It opens load-more only when a full page of 20 arrives. onRefresh and a USER event
 * from EventBus restart from page 0, while onLoad asks for the next page; mPage and mMoneyList are
 * the state these callbacks share.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Money;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetGoldListOperation;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的金币
 */
public class MyGoldActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.tv_my_gold_num)
    TextView mGoldNum;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    private int mPage;
    private List<Money> mMoneyList;
    private BaseAdapter mBaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gold);
        super.initBaseView();
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; while registered, onEventMainThread receives posted
        // String events.
        EventBus.getDefault().register(this);
        mTvTitle.setText(R.string.my_gold);
        // The right title text is set only for this kind of user, but the recharge click handler
        // is bound in every case.
        if (User.isPartent()) {
            mTvRigthTitle.setText(R.string.recharge);
        }
        initView();
    }

    @OnClick(R.id.tv_desc)
    public void recharge(View v) {
        openActivity(RechargeActivity.class);
    }

    private void initView() {
        mGoldNum.setText(User.getCurrentUser().getPoints());
        mMoneyList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);

        // Posting waits until the layout is attached, so the spinner can show. The Thread object
        // serves only as the Runnable: run executes on the UI thread and no thread is started.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));

        mBaseAdapter = new CommonAdapter<Money>(this, mMoneyList, R.layout.gold_item) {
            @Override
            public void convert(ViewHolder helper, Money item) {
                String time = item.getCreatedAt();
                helper.setText(R.id.tv_gold_item_amount, item.getAmount());
                helper.setText(R.id.tv_gold_item_time1, RelativeDateFormat.formatFiveTime(time));
                // Takes the six characters that end three before the end of the string. For a
                // value ending in " 13:45:20" this shows " 13:45". A string shorter than nine
                // characters makes substring throw.
                helper.setText(R.id.tv_gold_item_time2, time.substring(time.length() - 9, time.length() - 3));
                helper.setText(R.id.tv_gold_item_remark, item.getRemark());
            }
        };
        mListView.setBackgroundResource(R.color.global_gray_bg);
        mListView.setAdapter(mBaseAdapter);
    }


    private void getData() {
        GetGoldListOperation getGoldListOperation = new GetGoldListOperation(mPage);
        getGoldListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetGoldListOperation.class)) {
            mGoldNum.setText(User.getCurrentUser().getPoints());
            GetGoldListOperation getGoldListOperation = (GetGoldListOperation) operation;
            // The page comes from the finished operation, so a load-more result moves mPage
            // forward and a page-0 result resets it.
            mPage = getGoldListOperation.mPage;
            if (getGoldListOperation.mMoneyList != null) {
                // Page 0 means a fresh load, so the old rows go before the new ones are added;
                // later pages are appended.
                if (mMoneyList != null && mPage == 0) {
                    mMoneyList.clear();
                }
                mMoneyList.addAll(getGoldListOperation.mMoneyList);
                mBaseAdapter.notifyDataSetChanged();
                // A full page of 20 means more may follow: 20 rows open load-more, while 7 rows
                // close it.
                if (getGoldListOperation.mMoneyList.size() >= 20) {
                    mSwipeContainer.setIsOpenDown(true);
                } else {
                    mSwipeContainer.setIsOpenDown(false);
                }
            }
        }
    }

    @Override
    public void onLoad() {
        // The next page is asked for, and mPage advances only when it comes back in didSucceed,
        // so after a failed request the next load asks for the same page again.
        GetGoldListOperation getGoldListOperation = new GetGoldListOperation(mPage + 1);
        getGoldListOperation.startPostRequest(this);
    }

    @Override
    public void onRefresh() {
        // Load-more stays closed until didSucceed sees a full page.
        mPage = 0;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted String. Only the USER operation value
     * triggers a reload from page 0; any other string is ignored.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.USER.getValue())) {
            mPage = 0;
            mSwipeContainer.setIsOpenDown(false);
            getData();
        }
    }
}
