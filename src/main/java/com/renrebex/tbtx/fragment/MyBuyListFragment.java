/*
 * Shows the purchase orders of one list type, taken from the fragment's arguments. The first
 * inflate builds the adapter and posts the first MyBuyListOperation; swipe refresh, a receipt
 * confirmation and a matching EventBus string each send it again. didSucceed refills the shared
 * mBorrowList in place and redraws. Row text and buttons follow the list type: type "2" rows open
 * a confirm dialog that sends BuySureOperation, and type "3" rows open the comment screen.
 */
package com.renrebex.tbtx.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.renrebex.tbtx.activitys.MyBuyCommentActivity;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BuySureOperation;
import com.renrebex.tbtx.operation.MyBuyListOperation;
import com.renrebex.tbtx.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The type is kept in the fragment's arguments, so a fragment that the system builds again after a
 * restart has it too.
 */
@SuppressLint("ValidFragment")
public class MyBuyListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Wraps mBorrowList by reference, so the list must be refilled in place rather than replaced
     * for the adapter to see new data.
     */
    private BaseAdapter mBaseAdapter;
    @Bind(R.id.list)
    ListView mLvView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * Created once in initAdapter. didSucceed clears and refills this same instance.
     */
    List<Borrow> mBorrowList;
    Borrow mBorrow;
    private View mHeadView;
    /**
     * Holds the latest confirm dialog; both of its buttons dismiss it through this field.
     */
    private Dialog mDialog;
    private boolean mIsCancelOrder = false;
    /**
     * Compared with "1", "2", "3" and "10" when rows are drawn, and with each String that EventBus
     * delivers.
     */
    private String mType;

    /** For the system, which builds the fragment again after a restart with its arguments. */
    public MyBuyListFragment() {
    }

    /**
     * Stores the type in the arguments rather than a field, so onCreateView reads it the same way
     * for both constructors.
     */
    public MyBuyListFragment(String type) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mType = getArguments().getString("type");
        // The inflated root is cached and reused across view recreations, so the list set-up and
        // the first load run only on the first inflate.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.common_list, container, false);
            ButterKnife.bind(this, mRootView);
            initAdapter();
        }
        // The cached root can still be attached to the container of an earlier view. A view may
        // have only one parent, so it is detached before it is returned for adding again.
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
        // Runs from the view's message queue after set-up returns. It shows the refresh indicator
        // and sends the first request, whose reply in didSucceed stops the indicator.
        mSwipeContainer.post(new Thread(new Runnable() {

            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getBuy();
            }
        }));


        mBaseAdapter = new CommonAdapter<Borrow>(getActivity(), mBorrowList, R.layout.my_borrow_item) {
            @Override
            public void convert(ViewHolder helper, final Borrow item) {

                // Prefixes the serial number with an order-number label.
                helper.setText(R.id.tv_borrow_item_order_num, "订单号:" + item.getSerialNumber());
                String time = item.getCreatedAt();
                // drop the trailing time part, keep the date
                helper.setText(R.id.tv_borrow_item_order_time, time.substring(0, time.length() - 8));

                ImageView photo = helper.getView(R.id.iv_borrow_item_photo);

                if (item.getBook() != null) {
                    // A null or empty cover falls back to the default drawable rather than loading
                    // an empty address.
                    if (item.getBook().getCover() != null && !item.getBook().getCover().equals("")) {
                        setImage(item.getBook().getCover(), photo);
                    } else {
                        photo.setImageResource(R.drawable.advertisement_default2x);
                    }

                    helper.setText(R.id.tv_borrow_item_name, item.getBook().getName());
                    helper.setText(R.id.tv_borrow_item_price, "价格:" + item.getBook().getDiscountPrice() + "元");
                } else {
                    helper.setText(R.id.tv_borrow_item_name, "暂无");
                    helper.setText(R.id.tv_borrow_item_price, "价格: ");
                }


                TextView day = helper.getView(R.id.tv_borrow_item_day);
                LinearLayout llytcomment = helper.getView(R.id.llyt_borrow_item_comment);
                TextView gold = helper.getView(R.id.tv_borrow_item_gold);
                TextView comment = helper.getView(R.id.tv_borrow_item_comment);
                // Cleared first, or a recycled row would keep another order's tracking line.
                day.setText("");
                // The branch is chosen by the list's type, not by the order, so every row in one
                // list shows the same state and button.
                if (mType.equals("1")) {//等待发货
                    day.setText("订单状态:等待发货");
                } else if (mType.equals("2")) {//已发货
                    gold.setText("订单状态:已发货");
                    // The tracking line is shown only when both parts are non-null. For example, a
                    // company and a number give "company:number"; if either is null, the line
                    // stays empty after the clear above.
                    if (item.getLogisticCompany() != null && item.getLogisticNumber() != null) {
                        day.setText(item.getLogisticCompany() + ":" + item.getLogisticNumber());
                    }
                    comment.setText("确认收货");
                    comment.setVisibility(View.VISIBLE);
                    llytcomment.setVisibility(View.VISIBLE);
                    // The click handler captures this row's item, so it sends the id of the order
                    // that was drawn here.
                    comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToastDialog(item.getId());
                        }
                    });
                } else if (mType.equals("3")) {
                    if (item.getLogisticCompany() != null && item.getLogisticNumber() != null) {
                        day.setText(item.getLogisticCompany() + ":" + item.getLogisticNumber());
                    }
                    comment.setText(R.string.comment);
                    comment.setVisibility(View.VISIBLE);
                    llytcomment.setVisibility(View.VISIBLE);
                    comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the whole Borrow under "borrow". putExtra accepts it only as
                            // a Serializable or Parcelable.
                            Intent intent = new Intent(getActivity(), MyBuyCommentActivity.class);
                            intent.putExtra("borrow", item);
                            getActivity().startActivity(intent);
                        }
                    });
                } else if (mType.equals("10")) {
                    if (item.getLogisticCompany() != null && item.getLogisticNumber() != null) {
                        day.setText(item.getLogisticCompany() + ":" + item.getLogisticNumber());
                    }
                    // Type "10" rows hide both the button and its container, so no action is
                    // offered.
                    comment.setVisibility(View.GONE);
                    llytcomment.setVisibility(View.GONE);
                }

            }
        };
        mLvView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.qian_hui)));

        // Draws a one-pixel divider in the qian_hui colour between rows.
        mLvView.setDividerHeight(1);
        mLvView.setAdapter(mBaseAdapter);

        mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    @Override
    protected void onBuilderExcute() {
        waittingDialog();
    }

    /**
     * Requests the orders of mType with this fragment as the callback. The reply arrives in
     * didSucceed.
     */
    private void getBuy() {
        MyBuyListOperation myBuyListOperation = new MyBuyListOperation(mType);
        myBuyListOperation.startPostRequest(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void didSucceed(BaseOperation operation) {
        // The reply can arrive after onDestroyView, when unbinding has set this field to null.
        if (mSwipeContainer != null) {
            mSwipeContainer.stopRefresh();
        }
        stopCusDialog();
        // Exact class equality tells the two request kinds that this fragment sends apart.
        if (operation.getClass().equals(MyBuyListOperation.class)) {
            MyBuyListOperation myBuyListOperation = (MyBuyListOperation) operation;
            // The whole list is replaced on each load. With onLoad empty, there is no paging to
            // append to.
            if (mBorrowList != null) {
                mBorrowList.clear();
            }
            if (myBuyListOperation.mBorrowList != null) {
                mBorrowList.addAll(myBuyListOperation.mBorrowList);
            }
            mBaseAdapter.notifyDataSetChanged();
        } else if (operation.getClass().equals(BuySureOperation.class)) {
            // After a confirmation, this list reloads and the "3" list, where the order moved,
            // is told to reload through EventBus; that list then has the counts reloaded.
            getBuy();
            EventBus.getDefault().post("3");
        }
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onRefresh() {
        getBuy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mLvView and mSwipeContainer to null, which is why didSucceed checks the
        // container.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted String. Only a string equal to this
     * list's type triggers a reload. For example, a type "2" list that posts "3" after a
     * confirmation reloads the type "3" list, not itself.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(mType)) {
            EventBus.getDefault().post(OperationType.MyBorrowList.getValue());
            getBuy();
        }
    }

    /**
     * Confirm shows the waiting dialog and sends BuySureOperation for borrowId; the result arrives in
     * didSucceed. Cancel only dismisses.
     */
    private void showToastDialog(final String borrowId) {
        mDialog = new Dialog(getActivity(), R.style.dialog_toast);
        mDialog.setContentView(R.layout.action_dialog);
        mDialog.show();
        TextView title = (TextView) mDialog
                .findViewById(R.id.tv_dialog_content);
        TextView cancel = (TextView) mDialog
                .findViewById(R.id.tv_dialog_cancel);
        TextView sure = (TextView) mDialog.findViewById(R.id.tv_dialog_sure);
        title.setText("是否确认收货?");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the waiting dialog before the request. stopCusDialog in didSucceed closes
                // it when the reply arrives.
                waittingDialog();
                BuySureOperation buySureOperation = new BuySureOperation(borrowId);
                buySureOperation.startPostRequest(MyBuyListFragment.this);
                mDialog.dismiss();
            }
        });
    }

}
