/*
 * Shows a teacher's list of borrow records of one type, loaded from the server, with a row button
 * that confirms the record's next step. The type string kept in the arguments picks the list
 * request, the row label, the dialog text and which confirm operation runs. The list operation and
 * every confirm operation report back to didSucceed. A list result replaces mBorrowList, the list
 * the adapter displays, while a confirm result posts type strings on EventBus and reloads.
 * Fragments of other types reload when a posted string equals their own type, so a confirmed
 * record appears in the next type's list.
 */
package com.renrebex.tbtx.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Borrow;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.TeacherBackSureOperation;
import com.renrebex.tbtx.operation.TeacherBorrowListOperation;
import com.renrebex.tbtx.operation.TeacherConfirmSureOperation;
import com.renrebex.tbtx.operation.TeacherStorageSureOperation;
import com.renrebex.tbtx.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments are expected to have only a no-argument constructor; this one also has one that takes
 * the list type and keeps it in the arguments, so the lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class TeacherBorrowListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Set by the generated binder on each bind and nulled by ButterKnife.unbind in onDestroyView,
     * so it is null while no view exists.
     */
    @Bind(R.id.list)
    ListView mLvView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    private View mHeadView;
    private BaseAdapter mBaseAdapter;
    List<Borrow> mBorrowList;
    Borrow mBorrow;
    private boolean mIsCancelOrder=false;
    private String mType;
    private Dialog mDialog;

    /** For the system, which builds the fragment again after a restart with its arguments. */
    public TeacherBorrowListFragment(){
    }

    /**
     * The type goes into the arguments rather than only a field, so the no-argument constructor
     * used on recreation still finds it in onCreateView.
     */
    public TeacherBorrowListFragment(String type){
        Bundle arguments=new Bundle();
        arguments.putString("type",type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is null if the fragment was built with the no-argument constructor and
        // never given arguments, so this line needs the type set.
        mType=getArguments().getString("type");
        // The root view is kept across view recreation, so the list set-up and the first load
        // happen only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.common_list, container, false);
            ButterKnife.bind(this, mRootView);
            initAdapter();
        }
        // A reused root view may still be attached to the previous container; it must be detached,
        // or adding it to the new one throws IllegalStateException.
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

    private void initAdapter(){
        mBorrowList=new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // post queues the work on the UI thread until the layout is attached, so the refresh
        // spinner can show; the Thread is never started, only its run, which calls the wrapped
        // runnable.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getManage();
            }
        }));
        // The adapter keeps the same mBorrowList reference, so didSucceed clearing and refilling
        // that list and then notifying is enough to redraw.
        mBaseAdapter = new CommonAdapter<Borrow>(getActivity(), mBorrowList, R.layout.my_borrow_item){
            @Override
            public void convert(ViewHolder helper, final Borrow item) {
                helper.setText(R.id.tv_borrow_item_order_num, "订单号:" + item.getSerialNumber());
                String time=item.getCreatedAt();
                // Drops the last eight characters of the creation time; a 19-character string
                // shows its first 11.
                helper.setText(R.id.tv_borrow_item_order_time, time.substring(0,time.length()-8));
                ImageView photo = helper.getView(R.id.iv_borrow_item_photo);
                // Empty or null cover addresses fall back to the bundled placeholder, which also
                // resets a recycled row's old picture.
                if(item.getBook().getCover()!=null && !item.getBook().getCover().equals("")){
                    setImage(item.getBook().getCover(),photo);
                }else{
                    photo.setImageResource(R.drawable.advertisement_default2x);
                }
                helper.setText(R.id.tv_borrow_item_name,item.getBook().getName());
                TextView rentPrice = helper.getView(R.id.tv_borrow_item_price);
                rentPrice.setTextColor(getResources().getColor(R.color.default_9b));
                rentPrice.setText("借阅价格:" + item.getBook().getRentPrice()+"元/天");
                TextView day = helper.getView(R.id.tv_borrow_item_day);
                day.setTextColor(getResources().getColor(R.color.red2));
                day.setText("借阅人:"+item.getUser().getBabyName()+ User.relation(item.getUser().getRelation()));
                LinearLayout llytcomment = helper.getView(R.id.llyt_borrow_item_comment);
                TextView gold = helper.getView(R.id.tv_borrow_item_gold);
                gold.setText(item.getKindergartenBook().getShelfInfo());
                TextView comment = helper.getView(R.id.tv_borrow_item_comment);
                // Types 1, 2 and 3 show the action with their own label and 10 hides it; any other
                // type leaves whatever visibility the recycled row last had.
                if(mType.equals("1")){
                    comment.setVisibility(View.VISIBLE);
                    llytcomment.setVisibility(View.VISIBLE);
                    comment.setText("确认发货");
                }else if(mType.equals("2")){
                    comment.setVisibility(View.VISIBLE);
                    llytcomment.setVisibility(View.VISIBLE);
                    comment.setText("确认归还");
                }else if(mType.equals("3")) {
                    comment.setVisibility(View.VISIBLE);
                    llytcomment.setVisibility(View.VISIBLE);
                    comment.setText("确认入库");
                }else if(mType.equals("10")){
                    comment.setVisibility(View.GONE);
                    llytcomment.setVisibility(View.GONE);
                }
                // Set again on every bind so a recycled row confirms its current item, not the one
                // it first showed.
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         showToastDialog(item.getId());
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

    /**
     * Hook the base class calls when a request starts; it shows the waiting dialog that
     * stopCusDialog closes in didSucceed.
     */
    @Override
    protected void onBuilderExcute() {
        waittingDialog();
    }

    /**
     * Fetches the records for mType; the result comes back to didSucceed because this fragment is
     * the callback.
     */
    private void getManage(){
        TeacherBorrowListOperation teacherBorrowListOperation=new TeacherBorrowListOperation(this.mType);
        teacherBorrowListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // The refresh layout is null after onDestroyView, while a request may still complete
        // afterwards.
        if(mSwipeContainer!=null){
            mSwipeContainer.stopRefresh();
        }
        stopCusDialog();
        // Only the list request replaces the data. Any other success is one of the confirm
        // operations: the counts and the tab the record moved to are told through EventBus, and
        // this list is reloaded.
        if(operation.getClass().equals(TeacherBorrowListOperation.class)){
            final TeacherBorrowListOperation teacherBorrowListOperation=(TeacherBorrowListOperation)operation;
            if(mBorrowList!=null)
                mBorrowList.clear();
            if(teacherBorrowListOperation.mBorrowList!=null)
                mBorrowList.addAll(teacherBorrowListOperation.mBorrowList);
            mBaseAdapter.notifyDataSetChanged();
        }else{
            EventBus.getDefault().post(OperationType.MyBorrowList.getValue());
            // Names the type the confirmed record moves to: 1 gives 2, 2 gives 3, and 3 wraps to
            // 10. The fragment showing that type reloads in onEventMainThread.
            EventBus.getDefault().post("3".equals(mType) ? "10" : String.valueOf(Integer.parseInt(mType) + 1));
            // The confirmed record has left this type, so this list is fetched again to drop it.
            getManage();
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list; the spinner stops in didSucceed.
        getManage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // onCreateView registers again when the retained root view is shown again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted String. Only a string equal to this
     * fragment's type reloads it, so the other strings posted in didSucceed are ignored here.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(mType)) {
            getManage();
        }
    }


    /**
     * Builds a new dialog on each tap and keeps it in mDialog so the button handlers can dismiss
     * it.
     */
    private void showToastDialog(final String borrowId){
        mDialog = new Dialog(getActivity(), R.style.dialog_toast);
        mDialog.setContentView(R.layout.action_dialog);
        mDialog.show();
        TextView title =(TextView)mDialog.findViewById(R.id.tv_dialog_content);
                TextView cancel =(TextView)mDialog.findViewById(R.id.tv_dialog_cancel);
                final TextView sure = (TextView) mDialog.findViewById(R.id.tv_dialog_sure);

        // Type 10 rows hide the button, so no text is set for that type.
        if(mType.equals("1")){
            title.setText("请将绘本放入孩子书包中,如果已放入,请点击确认。");
        }else if(mType.equals("2")){
            title.setText("确认家长还书后,请点击确认");
        }else if(mType.equals("3")){
            title.setText("绘本入库请点击确认，如果没有入库，请入库后在点击确认。");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog opens before the request, and the confirm dialog is dismissed
                // straight away, without waiting for the result.
                waittingDialog();
                if(mType.equals("1")){
                    TeacherConfirmSureOperation teacherConfirmSureOperation=new TeacherConfirmSureOperation(borrowId);
                    teacherConfirmSureOperation.startPostRequest(TeacherBorrowListFragment.this);
                }else if(mType.equals("2")){
                    TeacherBackSureOperation teacherBackSureOperation=new TeacherBackSureOperation(borrowId);
                    teacherBackSureOperation.startPostRequest(TeacherBorrowListFragment.this);
                }else if(mType.equals("3")) {
                    TeacherStorageSureOperation teacherStorageSureOperation=new TeacherStorageSureOperation(borrowId);
                    teacherStorageSureOperation.startPostRequest(TeacherBorrowListFragment.this);
                }
                mDialog.dismiss();
            }
        });
    }
}
