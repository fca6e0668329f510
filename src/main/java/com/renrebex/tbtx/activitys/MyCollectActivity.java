/*
 * Shows the collections menu with two entries, one opening the collected books list and one
 * opening the collected shares list.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;

public class MyCollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_collect);
        // The base views are set up before the title is set, since mTvTitle is used right after.
        super.initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.my_collect);

    }

    /**
     * Empty because this screen sends no requests.
     */
    @Override
    public void didSucceed(BaseOperation operation) {

    }

    @OnClick(R.id.llyt_my_collect_books)
    public void collectBook() {
        openActivity(MyCollectBookActivity.class);
    }

    @OnClick(R.id.llyt_my_collect_share)
    public void collectShare() {
        openActivity(CollectShareActivity.class);
    }
}
