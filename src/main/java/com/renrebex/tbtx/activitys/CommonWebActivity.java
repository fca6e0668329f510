/*
 * Opens a web page in a ProgressWebView whose address and title arrive as the "url" and "title"
 * extras. Other screens start it through the static helper, which puts in both extras. No
 * operations are started here, so the success callback has nothing to do.
 */
package com.renrebex.tbtx.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.ProgressWebView;

/**
 * A web page under the title bar, opened with the page's address and the title to show.
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * The extra names here must match the ones onCreate reads back.
     */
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
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.wb_common);
        // JavaScript is turned on before loadUrl so that it applies to the first page loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
