/*
 * Shows a fixed list of seven family relations and returns the user's pick to the calling
 * activity. initView builds one User per relation: the deleted flag marks the checked row ("1"
 * shows the check icon), and the relation field holds the code "0" to "6". A tap marks that row,
 * puts the code and label into the result intent and finishes. The list is sized to its children
 * so that it fits inside the scroll view.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.AlbumCropWindows;
import com.renrebex.tbtx.tools.ListViewHeight;

import java.util.ArrayList;
import java.util.List;

public class ChooseRelationActivity extends BaseActivity {
    @Bind(R.id.sv_setting_baby_info)
    ScrollView mScrollView;
    @Bind(R.id.ly_commont)
    ListView mListView;

    private BaseAdapter mBaseAdapter;
    private List<User> mUserList;
    private List<PhotoInfo> mResultList;
    private AlbumCropWindows mWindows;
    private String mHeadUrl = "";
    private String mRelation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_relation);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("选择与孩子的关系");
        initView();
    }

    private void initView() {
        mUserList = new ArrayList<>();
        // The index becomes the relation code, so code and label share a position: i = 2 gives
        // relation "2" with label 爷爷.
        for (int i = 0; i < 7; i++) {
            User user = new User();
            user.setDeleted("0");
            user.setRelation(i + "");
            switch (i) {
                case 0:
                    user.setBabyName("爸爸");
                    break;
                case 1:
                    user.setBabyName("妈妈");
                    break;
                case 2:
                    user.setBabyName("爷爷");
                    break;
                case 3:
                    user.setBabyName("奶奶");
                    break;
                case 4:
                    user.setBabyName("姥爷");
                    break;
                case 5:
                    user.setBabyName("姥姥");
                    break;
                case 6:
                    user.setBabyName("其他亲戚");
                    break;
            }
            mUserList.add(user);
        }

        mBaseAdapter = new CommonAdapter<User>(this, mUserList, R.layout.relation_item) {
            @Override
            public void convert(ViewHolder helper, User item) {
                ImageView checked = (ImageView) helper.getView(R.id.iv_relation_item_checked);
                // getDeleted must not be null here; initView sets each item to "0" before the
                // adapter is built.
                if (item.getDeleted().equals("1")) {
                    checked.setVisibility(View.VISIBLE);
                } else {
                    checked.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_relation_item_name, item.getBabyName());
            }
        };

        mListView.setBackgroundResource(R.color.white);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the mark on all seven rows before marking the tapped one, so at most one
                // row is checked. The bound expects the list to hold exactly seven entries.
                for (int i = 0; i < 7; i++) {
                    mUserList.get(i).setDeleted("0");
                }
                mUserList.get(position).setDeleted("1");
                mBaseAdapter.notifyDataSetChanged();
                // Tapping the second row gives relation "1" and name 妈妈 in the result.
                mRelation = mUserList.get(position).getRelation();
                Intent intent = new Intent();
                intent.putExtra("relation", mRelation);
                intent.putExtra("name", mUserList.get(position).getBabyName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // This runs after setAdapter so the height can be measured from the adapter's rows; the
        // scroll view is then moved back to the top.
        ListViewHeight.setListViewHeightBasedOnChildren(mListView);
        mScrollView.smoothScrollTo(0, 0);


    }


    /**
     * No operations are started on this screen, so the callback has nothing to handle.
     */
    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
