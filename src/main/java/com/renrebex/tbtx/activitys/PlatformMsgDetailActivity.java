/*
 * Shows one platform message. It reads the Advertisement that PlatformMsgActivity passes under the
 * key "advertisement" and puts its creation time and title into two text views.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.operation.BaseOperation;

public class PlatformMsgDetailActivity extends BaseActivity {
    @Bind(R.id.tv_time) TextView mTimeTextView;
    @Bind(R.id.tv_msg) TextView mTitleTextView;
    public Advertisement advertisement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_msg_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        super.initBaseView();
        mTvTitle.setText("平台消息");
        // The activity must be started with this extra. Without it the cast yields null and the
        // two setText calls below throw a NullPointerException.
        advertisement= (Advertisement) getIntent().getSerializableExtra("advertisement");
        mTimeTextView.setText(advertisement.getCreatedAt());
        mTitleTextView.setText(advertisement.getTitle());

    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }
}
