/*
 * Lets the user pick a class and returns the pick to the caller. onCreate starts the class-list
 * request, then initView fills the list from the cache so cached classes show at once. didSucceed
 * swaps in the server list and writes it back under the same cache key. Picking a row returns that
 * class, while tapping the kindergarten text returns with no class.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.KClass;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetClassListOperation;
import com.renrebex.tbtx.tools.ACache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelClassActivity extends BaseActivity {

    @Bind(R.id.tv_kindergarten)
    TextView tvKindergarten;
    @Bind(R.id.lv_list)
    ListView lvList;

    private ACache mAcache;
    private List<KClass> mKClassList;
    private BaseAdapter mBaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_class);
        ButterKnife.bind(this);
        super.initBaseView();
        // The dialog shown here is closed in didSucceed.
        waittingDialog();
        getClassList();
        initView();

        mTvTitle.setText("选择班级");
    }

    private void initView() {
        mAcache = ACache.get(this);
        // With no cached entry the list starts empty and fills when the request succeeds.
        Object object = mAcache.getAsObject("http://wsd-be-hqx.bl99w.comclass");
        if (object == null) {
            mKClassList = new ArrayList<>();
        } else {
            // The cached object is cast unchecked; didSucceed below writes this key with the
            // operation's class list.
            mKClassList = (List<KClass>) object;
        }
        mBaseAdapter = new CommonAdapter<KClass>(this, mKClassList, R.layout.text_view) {
            @Override
            public void convert(ViewHolder helper, KClass item) {
                helper.setText(R.id.tv_content, item.getName());
            }
        };
        lvList.setAdapter(mBaseAdapter);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The chosen class is returned under the "class1" extra with RESULT_OK.
                intent.putExtra("class1", mKClassList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tvKindergarten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns RESULT_OK with no "class1" extra, so the caller can tell this case apart
                // from a class pick.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        GetClassListOperation getClassListOperation = new GetClassListOperation();
        getClassListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if (operation.getClass().equals(GetClassListOperation.class)) {
            // The list is cleared first; a null result leaves it empty and leaves the older cache
            // entry untouched.
            mKClassList.clear();
            GetClassListOperation getClassListOperation = (GetClassListOperation) operation;
            if (getClassListOperation.mKClassList != null) {
                mKClassList.addAll(getClassListOperation.mKClassList);
                mAcache.put("http://wsd-be-hqx.bl99w.comclass", (Serializable) getClassListOperation.mKClassList);
            }
            mBaseAdapter.notifyDataSetChanged();
        }
    }
}
