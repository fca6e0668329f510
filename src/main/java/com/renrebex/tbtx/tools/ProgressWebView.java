/*
 * The constructor adds a horizontal ProgressBar as a child of the WebView, sets a WebViewClient,
 * and sets a WebChromeClient that moves the bar with the page's loading progress.
 */
package com.renrebex.tbtx.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top while a page loads; links open in the view
 * itself.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Three density-independent pixels: on a screen of density 2 this is 6 pixels.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar hides at 100 and shows again when the next
                // page starts below it.
                mProgressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
            }
        });
    }
}
