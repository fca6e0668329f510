/*
 * Loads the class list from the server and shows each class by name; tapping a row opens
 * ScheduleWebActivity with that class's id. Requests go through GetClassListOperation, and their
 * results come back in didSucceed, which replaces the whole list and refreshes the adapter.
 * Pull-to-refresh runs the same request again, while onLoad does nothing.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.KClass;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetClassListOperation;
import com.renrebex.tbtx.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.swipe_container)
    RefreshLayout swipeContainer;

    private BaseAdapter mBaseAdapter;
    private List<KClass> mKClassList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_layout);
        super.initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.schedule);
        initView();
        getData();
    }

    private void initView() {
        mKClassList = new ArrayList<>();
        super.setRefreshLayout(swipeContainer);
        swipeContainer.setOnLoadListener(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setIsOpenDown(false);

        // Uses the attendance kindergarten row layout; only the name text is filled in.
        mBaseAdapter = new CommonAdapter<KClass>(this, mKClassList, R.layout.attendance_kindergarten_item) {
            @Override
            public void convert(ViewHolder helper, KClass item) {
                helper.setText(R.id.tv_kingergarten_item_name, item.getName());
            }
        };
        list.setAdapter(mBaseAdapter);
        waittingDialog();
        getData();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassListActivity.this, ScheduleWebActivity.class);
                // The row position indexes mKClassList directly because the adapter wraps that
                // same list object.
                intent.putExtra("KClassId", mKClassList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onRefresh() {
        // Each pull sends a fresh request, and its reply replaces the list in didSucceed.
        getData();
    }

    private void getData() {
        GetClassListOperation getClassListOperation = new GetClassListOperation();
        getClassListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Both the refresh spinner and the waiting dialog are stopped on any success, before the
        // operation type is checked.
        mRefreshLayout.stopRefresh();
        stopCusDialog();
        if (operation.getClass().equals(GetClassListOperation.class)) {
            GetClassListOperation getClassListOperation = (GetClassListOperation) operation;
            // A null result leaves the current rows in place; an empty one clears them.
            if (getClassListOperation.mKClassList != null) {
                if (mKClassList != null) {
                    // clear followed by addAll keeps the same list instance the adapter holds, so
                    // notifyDataSetChanged shows the new rows.
                    mKClassList.clear();
                }
                mKClassList.addAll(getClassListOperation.mKClassList);
                mBaseAdapter.notifyDataSetChanged();
            }
        }
    }
}
