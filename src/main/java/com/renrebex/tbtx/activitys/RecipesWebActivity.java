package com.renrebex.tbtx.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.DataFormatUtils;
import com.renrebex.tbtx.tools.DateTimePickDialogUtil;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.ProgressWebView;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * @ClassName: RecipesWebActivity
 * @Description: 食谱
 */
public class RecipesWebActivity extends BaseActivity {
    // 前一天布局
    @Bind(R.id.llyt_schedule_yesterday)
    LinearLayout llytScheduleYesterday;
    // 日期布局
    @Bind(R.id.tv_schedule_date)
    TextView tvScheduleDate;
    // 当前日期布局
    @Bind(R.id.llyt_schedule_current_date)
    LinearLayout llytScheduleCurrentDate;
    // 后一天布局
    @Bind(R.id.llyt_schedule_tomorrow)
    LinearLayout llytScheduleTomorrow;
    // 食谱显示布局
    @Bind(R.id.wb_schedule)
    ProgressWebView wbSchedule;

    // 日期选择器
    private TimeSelector timeSelector;
    // 日期
    private String mDate = "";

    /**
     * Binding must come before initView(), which reads the bound views and starts the first page
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_web);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    @OnClick(R.id.llyt_schedule_yesterday)
    public void yesterDay() {
        // Steps mDate one day back and reloads; the new date is kept even when the device is
        // offline and nothing loads.
        mDate = DataFormatUtils.getSpecifiedDayBefore(mDate);
        loadUrl();
    }

    @OnClick(R.id.llyt_schedule_tomorrow)
    public void tomorrow() {
        mDate = DataFormatUtils.getSpecifiedDayAfter(mDate);
        loadUrl();
    }

    @OnClick(R.id.tv_desc)
    public void thisWeek() {
        // Opens the weekly recipe page for the current kindergarten; this needs a logged-in user
        // with a current kindergarten.
        CommonWebActivity.openActivity(this, BaseOperation.WEB_URL + "/food-week/app-view?kindergartenId=" + User.getCurrentUser().getCurrentKindergarten().getId(), "食谱");
    }

    @OnClick(R.id.llyt_schedule_current_date)
    public void chooseDate() {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, mDate);
        dateTimePicKDialog.setDateTimeVal(new DateTimePickDialogUtil.DateTimeVal() {

            @Override
            public void getTime(String time) {
                mDate = time;
                loadUrl();
            }
        });
        dateTimePicKDialog.dateTimePicKDialog();
    }

    @SuppressLint({"NewApi", "JavascriptInterface", "SetJavaScriptEnabled"})
    private void initView() {
        // Today's date is the starting point for the previous, next and picker moves.
        mDate = DataFormatUtils.getCurrentDate();
        mTvTitle.setText(R.string.recipes);
        mTvRigthTitle.setText(R.string.this_week);
        
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = wbSchedule.getSettings();
        webSettings.setSupportZoom(true);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        
        // 设置优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        
        loadUrl();
    }

    /**
     * Builds the daily recipe URL and also updates the date label, so the label follows every load
     * attempt made while online.
     */
    private String getUrl(String date) {
        // 拼接webUrl
        String url = BaseOperation.WEB_URL + "/food-day/app-view?date=" + date + "&kindergartenId=" + User.getCurrentUser().getCurrentKindergarten().getId();
        tvScheduleDate.setText(date + " " + DataFormatUtils.getWeek(date));
        return url;
    }

    /**
     * Without a connection only a toast is shown and the WebView keeps the previous page, even
     * though mDate has already changed.
     */
    private void loadUrl() {
        if (OftenUseTools.isOnline(RecipesWebActivity.this)) {
            wbSchedule.loadUrl(getUrl(mDate));
        } else {
            showShortToast(R.string.net_error);
        }
    }

    /**
     * 本地JavaScript代理
     */
    public class JavaScriptInterface {
        Context mContext;

        /**
         * 实例化一个交互的对象
         *
         * @param c
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void vadioEnd(String id) {

        }
        
        @JavascriptInterface
        public void confirmOrder(String goodsId,String goodsName,String price,String postage){
        }

    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }

    /**
     * The url and title extras are not read in this class; the page is built from the date in
     * initView().
     */
    public static void openActivity(Activity context, String url, String title) {
        Intent intent = new Intent(context, RecipesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
