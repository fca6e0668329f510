/*
 * Shows the user's borrow orders filtered by a type string. The constructor stores the type in the
 * arguments and onCreateView reads it back. MyBorrowListOperation sends the type to the server on
 * the first post after layout, on pull-to-refresh and on an EventBus string equal to the type. A
 * successful response refills the shared mBorrowList in place and notifies the adapter, whose
 * convert picks each row's status text, day count, coin cost and comment views by type. The root
 * view and adapter are built once and reused, while binding and event registration are repeated on
 * each onCreateView and undone in onDestroyView.
 */
package com.renrebex.tbtx.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AddBorrowCommentActivity;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.MyBorrowListOperation;
import com.renrebex.tbtx.tools.DataFormatUtils;
import com.renrebex.tbtx.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借阅
 */
@SuppressLint("ValidFragment")
public class BorrowListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.list)
    ListView mLvView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    private View mHeadView;
    private boolean mIsCancelOrder = false;


    private BaseAdapter mBaseAdapter;
    Borrow mBorrow;
    /**
     * The adapter holds this exact list, so responses clear and refill it in place rather than
     * replacing it.
     */
    List<Borrow> mBorrowList;
    private String mType;


    /** For the system, which builds the fragment again after a restart with its arguments. */
    public BorrowListFragment() {
    }

    /**
     * The type string is sent as the list filter and compared against "1", "2", "3" and "10" when
     * rendering rows; a null type makes rendering and event handling throw. It is kept in the
     * arguments, which outlive the fragment instance.
     */
    public BorrowListFragment(String type) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the one-time setup below, because the first request and every row rendered
        // by convert depend on mType.
        mType = getArguments().getString("type");
        // The root view is inflated and the list set up once and then reused.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.common_list, container, false);
            ButterKnife.bind(this, mRootView);
            initAdapter();
        }

        // The reused root can still be attached to the previous container, and returning a view
        // that already has a parent makes the framework throw IllegalStateException when it adds
        // the view.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Bound and registered each time the view is made, as onDestroyView unbinds and unregisters.
        ButterKnife.bind(this, mRootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    private void initAdapter() {
        mBorrowList = new ArrayList<Borrow>();

        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // Posting waits until the layout is attached, so the spinner can show before the first
        // fetch starts. The Thread is only used as a Runnable here: post calls its run on the UI
        // thread and no new thread is started.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getBorrow();
            }
        }));

        mBaseAdapter = new CommonAdapter<Borrow>(getActivity(), mBorrowList, R.layout.my_borrow_item) {

            @Override
            public void convert(ViewHolder helper, final Borrow item) {
                helper.setText(R.id.tv_borrow_item_order_num, "订单号:" + item.getSerialNumber());

                String time = item.getCreatedAt();
                // Drops the last 8 characters of createdAt, so a 19-character value keeps its
                // first 11. A value shorter than 8 characters throws
                // StringIndexOutOfBoundsException.
                helper.setText(R.id.tv_borrow_item_order_time, time.substring(0, time.length() - 8));

                ImageView photo = helper.getView(R.id.iv_borrow_item_photo);
                // A null or empty cover falls back to the bundled default image. Otherwise the
                // cover string goes to setImage.
                if (item.getBook().getCover() != null && !item.getBook().getCover().equals("")) {
                    setImage(item.getBook().getCover(), photo);
                } else {
                    photo.setImageResource(R.drawable.advertisement_default2x);
                }
                helper.setText(R.id.tv_borrow_item_name, item.getBook().getName());
                helper.setText(R.id.tv_borrow_item_price, "借阅价格:" + item.getBook().getRentPrice() + "元/天");
                TextView day = helper.getView(R.id.tv_borrow_item_day);
                LinearLayout llytcomment = helper.getView(R.id.llyt_borrow_item_comment);
                TextView gold = helper.getView(R.id.tv_borrow_item_gold);
                TextView comment = helper.getView(R.id.tv_borrow_item_comment);

                // mType is fixed for the fragment, so every row takes the same branch. A type
                // outside these four leaves the day, coin and comment views untouched.
                if (mType.equals("1")) { //等待发货
                    day.setText("订单状态:等待发货");
                } else if (mType.equals("2")) { //借阅中
                    llytcomment.setVisibility(View.GONE);
                } else if (mType.equals("3")) { //已归还
                    if (item.getDeliverAt() != null && item.getGiveBackAt() != null) {

                        // A result of zero or less counts as one day. The coins are days times the
                        // rent price parsed as a double, so 3 days at a price of "0.5" shows 1.5.
                        // A price that is not a number throws NumberFormatException.
                        long dayNum = DataFormatUtils.getQuot(item.getGiveBackAt(), item.getDeliverAt());
                        if (dayNum <= 0) dayNum = 1;
                        day.setText("借阅天数:" + dayNum + "天");
                        gold.setText("使用金币:" + (dayNum * Double.valueOf(item.getBook().getRentPrice())));
                    }


                    comment.setVisibility(View.VISIBLE);
                    llytcomment.setVisibility(View.VISIBLE);
                } else if (mType.equals("10")) {

                    if (item.getDeliverAt() != null && item.getGiveBackAt() != null) {

                        long dayNum = DataFormatUtils.getQuot(item.getGiveBackAt(), item.getDeliverAt());
                        if (dayNum <= 0) dayNum = 1;
                        day.setText("借阅天数:" + dayNum + "天");
                        gold.setText("使用金币:" + (dayNum * Double.valueOf(item.getBook().getRentPrice())));
                    }

                    // Type "10" shows the day and coin container but hides the comment button that
                    // type "3" shows.
                    comment.setVisibility(View.GONE);
                    llytcomment.setVisibility(View.VISIBLE);
                }

                // The listener is set for every type and captures this row's item, so binding a
                // recycled row replaces it. Passing the Borrow as an extra requires it to be
                // Serializable or Parcelable.
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddBorrowCommentActivity.class);
                        intent.putExtra("borrow", item);
                        getActivity().startActivity(intent);
                    }
                });
            }
        };
        mLvView.setDivider(new ColorDrawable(getResources().getColor(R.color.qian_hui)));
        mLvView.setDividerHeight(1);
        mLvView.setAdapter(mBaseAdapter);
        mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void onBuilderExcute() {
        waittingDialog();
    }

    //订单列表
    private void getBorrow() {
        // Each call sends a new request with the current type. Responses come back through
        // didSucceed.
        MyBorrowListOperation myBorrowListOperation = new MyBorrowListOperation(mType);
        myBorrowListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Any success stops the spinner and dialog, even for other operation types. The refresh
        // layout is reached through mRefreshLayout, which onDestroyView does not unbind, as a late
        // response can arrive after it.
        mRefreshLayout.stopRefresh();
        stopCusDialog();
        if (operation.getClass().equals(MyBorrowListOperation.class)) {
            MyBorrowListOperation myBorrowListOperation = (MyBorrowListOperation) operation;
            // Clearing first makes a refresh replace the rows rather than append to them. A null
            // list in the response leaves the list empty.
            if (mBorrowList != null) {
                mBorrowList.clear();
            }
            if (myBorrowListOperation.mBorrowList != null) {
                mBorrowList.addAll(myBorrowListOperation.mBorrowList);
            }
            // The adapter reads mBorrowList directly, so this call is what redraws the rows.
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches the whole list again.
        getBorrow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView binds and registers again when the reused root view is shown again.
        ButterKnife.unbind(this);
        // Paired with the registration in onCreateView, so events only reach this fragment while
        // its view exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted String to each registered instance on the main thread. Only a
     * string equal to this fragment's type triggers a refetch and then a broadcast of the
     * MyBorrowList value to other subscribers.
     */
    public void onEventMainThread(String operType) {
        //通知本类型时重新加载列表
        if (operType.equals(mType)) {
            getBorrow();
            EventBus.getDefault().post(OperationType.MyBorrowList.getValue());
        }
    }
}
