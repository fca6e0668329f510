/*
 * Shows the platform's messages as a list. onCreate opens a waiting dialog and sends a
 * GetPlatformMessageOperation. initView then builds an adapter over advertisementList. didSucceed
 * closes the dialog, refills that same list from the operation's result and notifies the adapter.
 * Tapping a row opens PlatformMsgDetailActivity with the chosen Advertisement.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetPlatformMessageOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台消息
 */
public class PlatformMsgActivity extends BaseActivity{
    public BaseAdapter mBaseAdapter;
    /**
     * The adapter keeps a reference to this list, so it must be changed in place and not
     * reassigned, or the adapter would keep showing the old list.
     */
    public List<Advertisement> advertisementList;
    @Bind(R.id.ly_commont) ListView lyCommont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list2);
        ButterKnife.bind(this);
        // didSucceed uses the list and adapter that initView creates, so a result must not be
        // handled before initView has run.
        getMsgList();
        initView();

    }


    private void initView(){
        super.initBaseView();
        mTvTitle.setText("平台消息");
        advertisementList = new ArrayList<>();
        mBaseAdapter = new CommonAdapter<Advertisement>(this, advertisementList, R.layout.platform_msg_item) {
            @Override
            public void convert(ViewHolder helper, final Advertisement item) {
                helper.setText(R.id.tv_time, item.getCreatedAt());
                helper.setText(R.id.tv_msg, item.getTitle());

            }
        };
        lyCommont.setAdapter(mBaseAdapter);
        // A transparent one-pixel divider leaves a thin gap between rows with no visible line.
        lyCommont.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        lyCommont.setDividerHeight(1);
        lyCommont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes advertisementList directly, which matches the adapter's rows
                // because no header views are added to this list.
                Advertisement advertisement = advertisementList.get(position);
                Intent intent = new Intent(PlatformMsgActivity.this, PlatformMsgDetailActivity.class);
                intent.putExtra("advertisement", advertisement);
                startActivity(intent);
            }
        });

    }



    private void getMsgList(){
        waittingDialog();
        GetPlatformMessageOperation getPlatformMessageOperation = new GetPlatformMessageOperation("all");
        getPlatformMessageOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        GetPlatformMessageOperation getPlatformMessageOperation = (GetPlatformMessageOperation) operation;
        // Clearing and refilling keeps the adapter's reference valid, and each response replaces
        // the whole list rather than adding to it.
        advertisementList.clear();
        advertisementList.addAll(getPlatformMessageOperation.advertisementList);
        mBaseAdapter.notifyDataSetChanged();

    }
}
