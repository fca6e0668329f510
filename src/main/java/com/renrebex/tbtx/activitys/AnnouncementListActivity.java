package com.renrebex.tbtx.activitys;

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
import com.renrebex.tbtx.operation.GetAnnouncementOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public class AnnouncementListActivity extends BaseActivity {
    /**
     * Backing list for the adapter; it is filled in place and never replaced, so the adapter keeps
     * seeing the same instance.
     */
    private List<Advertisement> mAdvertisementList;
    private BaseAdapter mBaseAdapter;

    @Bind(R.id.ly_commont)
    ListView mLvView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list2);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind and setContentView, and mTvTitle is used on the next line,
        // so the base views must already be initialised here.
        super.initBaseView();
        mTvTitle.setText(R.string.announcement);
        initView();
    }

    private void initView()
    {
        mAdvertisementList = new ArrayList<>();
        // Rows read from mAdvertisementList directly; any change to the list needs
        // notifyDataSetChanged on this adapter.
        mBaseAdapter = new CommonAdapter<Advertisement>(this, mAdvertisementList, R.layout.announcement_item) {
            @Override
            public void convert(ViewHolder helper, Advertisement item) {
                helper.setText(R.id.tv_title, item.getTitle());

                // Only the first 10 characters of the creation time are shown, e.g. "2020-01-02
                // 08:30:00" becomes "2020-01-02"; a null value would throw here.
                String createTime = item.getCreatedAt();
                if(createTime.length() > 10) {
                    createTime = createTime.substring(0, 10);
                }

                helper.setText(R.id.tv_time, createTime);
            }
        };
        mLvView.setAdapter(mBaseAdapter);
        mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mAdvertisementList directly, which holds as long as the
                // list has no header views.
                Advertisement advertisement = mAdvertisementList.get(position);

                CommonWebActivity.openActivity(AnnouncementListActivity.this, BaseOperation.WEB_URL + "/announcement/app-view?id="+advertisement.getId(), "公告详情");
            }
        });

        // The dialog is closed in didSucceed, so it stays open until a successful response
        // arrives.
        waittingDialog();
        getAnnouncementList();
    }

    private void getAnnouncementList()
    {
        GetAnnouncementOperation getAnnouncementOperation = new GetAnnouncementOperation(GetAnnouncementOperation.LimitType.All.getValue());
        getAnnouncementOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation)
    {
        stopCusDialog();
        // Exact class match, so a subclass of GetAnnouncementOperation would be ignored.
        if (operation.getClass().equals(GetAnnouncementOperation.class))
        {
            GetAnnouncementOperation getAnnouncementOperation = (GetAnnouncementOperation)operation;
            if(getAnnouncementOperation.advertisementList != null)
            {
                // Results are appended without clearing, so a second successful load would list
                // each announcement twice.
                mAdvertisementList.addAll(getAnnouncementOperation.advertisementList);
            }
            mBaseAdapter.notifyDataSetChanged();
        }
    }
}
