/*
 * Shows the avatar, drawn in a circle, and the baby name of the User passed as the "user" extra,
 * with taps that open PlatformMsgActivity and PlatformShareActivity.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;

/**
 * 平台详情
 */
public class PlatformDetailActivity extends BaseActivity {

    @Bind(R.id.img_platform_head)
    ImageView imgPlatformHead;

    @Bind(R.id.tv_platform_name)
    TextView mTvPlatformName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Called after ButterKnife.bind, so mTvTitle and the bound views exist before they are
        // set.
        super.initBaseView();
        mTvTitle.setText(R.string.detail_info);
        // The "user" extra is required; a missing one makes the next line throw.
        User user = (User) getIntent().getSerializableExtra("user");
        setCircleBaskground(user.getAvatar(), imgPlatformHead);
        mTvPlatformName.setText(user.getBabyName());
    }

    /**
     * This screen starts no operations, so there is nothing to handle.
     */
    @Override
    public void didSucceed(BaseOperation operation) {

    }

    @OnClick(R.id.btn_history)
    public void getHistory() {
        Intent intent = new Intent(this, PlatformMsgActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_platform_his)
    public void plat() {
        openActivity(PlatformShareActivity.class);
    }
}
