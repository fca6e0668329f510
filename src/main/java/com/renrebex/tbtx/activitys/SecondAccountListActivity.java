/*
 * Shows the current account's second accounts in a pull-to-refresh list and keeps that list in
 * step with the add/edit screen. initView posts a first refresh that calls getList, and each
 * pull-to-refresh calls it again. didSucceed then replaces the whole list from the finished
 * request. Tapping the right-hand image opens the add screen, while tapping a row opens the same
 * screen in edit mode and remembers that row in mPosition. onActivityResult and the delete branch
 * of didSucceed use mPosition and the request codes ADD and EDIT to append, replace or remove a
 * single row without fetching again.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DelSecondAccountOperation;
import com.renrebex.tbtx.operation.GetSecondAccountListOperation;
import com.renrebex.tbtx.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SecondAccountListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.swipe_container)
    RefreshLayout swipeContainer;

    private BaseAdapter mBaseAdapter;
    private List<User> mUserList;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so
     * they must stay distinct.
     */
    private final int ADD = 9;
    private final int EDIT = 8;
    /**
     * Index of the row last tapped; edit results and delete results act on this row, so it must
     * still match that row when they arrive.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }


    private String mId = "";
    private void initView() {
        mUserList = new ArrayList<>();
        mTvTitle.setText("管理子账号");
        setSwipeRefreshLayout(swipeContainer);
        super.setRefreshLayout(swipeContainer);
        swipeContainer.setOnLoadListener(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setIsOpenDown(false);
        // Posting defers the first refresh until the container is ready on the UI thread, so the
        // spinner shows while the first getList request runs.
        swipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                getList();
            }
        }));

        mBaseAdapter = new CommonAdapter<User>(this, mUserList, R.layout.second_account_item) {
            @Override
            public void convert(ViewHolder helper, User item) {

                // The row title is the label User.relation makes from the relation value, with the
                // mobile number shown below it.
                String name = User.relation(item.getRelation());
                helper.setText(R.id.tv_second_account_item_name, name);
                helper.setText(R.id.tv_second_account_item_mobile, item.getMobile());
            }
        };

        list.setAdapter(mBaseAdapter);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImgRight.setImageResource(R.mipmap.add);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                Intent intent = new Intent(SecondAccountListActivity.this,
                        AddSecondAccounActivity.class);
                intent.putExtra("Type", "edit");
                intent.putExtra("user", mUserList.get(position));
                startActivityForResult(intent, EDIT);
            }
        });
    }

    @OnClick(R.id.img_right)
    public void add(View v) {
        Intent intent = new Intent(this, AddSecondAccounActivity.class);
        intent.putExtra("Type", "add");
        startActivityForResult(intent, ADD);
    }

    /**
     * 获取子账号列表
     */
    private void getList() {
        GetSecondAccountListOperation getSecondAccountListOperation = new GetSecondAccountListOperation();
        getSecondAccountListOperation.startPostRequest(this);
    }

    /**
     * Pull-up loading does nothing; the full list arrives from the single getList request.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        getList();
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Both the spinner and the dialog are stopped before the type check, so they end for any
        // finished operation.
        swipeContainer.stopRefresh();
        stopCusDialog();
        if (operation.getClass().equals(GetSecondAccountListOperation.class)) {
            GetSecondAccountListOperation getSecondAccountListOperation = (GetSecondAccountListOperation) operation;
            if (mUserList != null) {
                // Clearing and then adding replaces the list; if the request returned a null list,
                // the screen ends up empty.
                mUserList.clear();
            }
            if (getSecondAccountListOperation.mUserList != null) {
                mUserList.addAll(getSecondAccountListOperation.mUserList);
            }
            mBaseAdapter.notifyDataSetChanged();

        } else if (operation.getClass().equals(DelSecondAccountOperation.class)) {
            showShortToast(R.string.del_success);
            // Removes the row last tapped; for example, tapping row 2 and then deleting drops
            // mUserList index 2.
            mUserList.remove(mPosition);
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new account is appended to the end of the list.
        if (resultCode == RESULT_OK && requestCode == ADD) {
            User user = (User) data.getSerializableExtra("user");
            mUserList.add(user);
            mBaseAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == EDIT) {

            // The returned "type" extra picks the action: "edit" replaces row mPosition with the
            // returned user, and any other value removes that row.
            if (data.getStringExtra("type").equals("edit")) {
                User user = (User) data.getSerializableExtra("user");
                mUserList.set(mPosition, user);
                mBaseAdapter.notifyDataSetChanged();
            } else {
                mUserList.remove(mPosition);
                mBaseAdapter.notifyDataSetChanged();
            }

        }
    }
}
