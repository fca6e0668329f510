package com.renrebex.tbtx.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.ProgressWebView;

/**
 * A web page under the title bar, opened with the page's address and the title to show. Back
 * steps back through the pages opened in it before it closes the screen.
 */
public class CommonWebActivity extends BaseActivity {

    private ProgressWebView mWebView;

    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web);
        super.initBaseView();
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mWebView = (ProgressWebView) findViewById(R.id.wb_common);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
