/*
 * Shows one day of a class schedule as a web page. The class id comes from the launching intent's
 * "KClassId" extra or else from the current user, and the date starts at today. The yesterday,
 * tomorrow and date-picker buttons each replace mDate and then call loadUrl. loadUrl builds the
 * page address and refreshes the date label through getUrl, or shows a toast when the device is
 * offline.
 */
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

public class ScheduleWebActivity extends BaseActivity {

	@Bind(R.id.llyt_schedule_yesterday)
	LinearLayout llytScheduleYesterday;

	@Bind(R.id.tv_schedule_date)
	TextView tvScheduleDate;

	@Bind(R.id.llyt_schedule_current_date)
	LinearLayout llytScheduleCurrentDate;

	@Bind(R.id.llyt_schedule_tomorrow)
	LinearLayout llytScheduleTomorrow;

	@Bind(R.id.wb_schedule)
	ProgressWebView wbSchedule;

	private TimeSelector timeSelector;

	/**
	 * Date string in the format DataFormatUtils reads and writes; every navigation step derives
	 * the next value from it.
	 */
	private String mDate = "" ;
	/**
	 * Class id appended to every page URL; it is set once in onCreate.
	 */
	private String mKClassId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_web);
		// Binding has to happen before initView, which uses wbSchedule and, through getUrl,
		// tvScheduleDate.
		ButterKnife.bind(this);
		super.initBaseView();
		// Only a missing extra falls back to the user's class; an empty string passed as the extra
		// is kept.
		if(getIntent().getStringExtra("KClassId") != null){
			mKClassId = getIntent().getStringExtra("KClassId");
		}else{
			mKClassId = User.getCurrentUser().getKclassId();
		}
		initView();
	}

	@OnClick(R.id.llyt_schedule_yesterday)
	public void yesterDay() {
		// Steps one day back from the shown date and reloads, so the label and the page follow the
		// new value.
		mDate = DataFormatUtils.getSpecifiedDayBefore(mDate);
		loadUrl();
	}

	@OnClick(R.id.llyt_schedule_tomorrow)
	public void tomorrow() {
		mDate = DataFormatUtils.getSpecifiedDayAfter(mDate);
		loadUrl();
	}

	@OnClick(R.id.llyt_schedule_current_date)
	public void chooseDate() {
		// The picker opens on mDate, and its callback replaces mDate with the chosen value before
		// reloading.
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

	@SuppressLint({ "NewApi", "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initView() {
		// Each new activity starts on today's date, whatever date was shown before.
		mDate = DataFormatUtils.getCurrentDate();
		mTvTitle.setText(R.string.schedule);
		WebSettings webSettings = wbSchedule.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		loadUrl();
	}

	private String getUrl(String date) {
		// For example, date D and class id K give WEB_URL + "/curriculum/day?date=D&kclassId=K".
		String url = BaseOperation.WEB_URL+"/curriculum/day?date="+date+"&kclassId="+mKClassId;
		tvScheduleDate.setText(date +" "+ DataFormatUtils.getWeek(date));
		return url;
	}

	private void loadUrl(){
		// Because getUrl runs only on this branch, a tap while offline still changes mDate but
		// leaves the label and the page on the old date.
		if (OftenUseTools.isOnline(this)) {
			wbSchedule.loadUrl(getUrl(mDate));
		} else {
			showShortToast(R.string.net_error);
		}
	}
	
	/**
	 * Both methods are marked for calls from page scripts, but their bodies are empty, so such
	 * calls do nothing.
	 */
	public class JavaScriptInterface {

		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void confirmOrder(String goodsId, String goodsName,
				String price, String postage) {
		}

		@JavascriptInterface
		public void vadioEnd(String videoId) {

		}
	}

	/**
	 * Operation results are ignored on this screen.
	 */
	@Override
	public void didSucceed(BaseOperation operation) {

	}

	/**
	 * Puts "url" and "title" extras, but onCreate reads only "KClassId", so the opened page
	 * depends on the current user's class.
	 */
	public static void openActivity(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, ScheduleWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

}
