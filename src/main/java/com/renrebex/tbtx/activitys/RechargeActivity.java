/*
 * Runs a top-up in steps. sure checks the typed amount and sends a RechargeOperation. didSucceed
 * keeps the serial number and remark it returns and calls pay. pay opens a progress dialog and
 * starts an asynchronous BCPay payment that reports to bcCallback. bcCallback picks a message for
 * mHandler to toast and, when a bill id comes back, getBillInfoByID queries that bill and logs it.
 * The fields carry state between these steps, so pay works only after sure and didSucceed have
 * filled them.
 */
package com.renrebex.tbtx.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.BCQuery;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCQueryBillResult;
import cn.beecloud.entity.BCReqParams;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.RechargeOperation;
import com.renrebex.tbtx.tools.RegexUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

	// 金额布局
	@Bind(R.id.et_recharge_money)
	EditText etMoney;
	/**
	 * Raw text of the amount field, set in sure and parsed in pay.
	 */
	private String mMoney = "";
	private String mSerialNumber = "";// 流水号

	private static final String TAG = "RechargeActivity";

	/**
	 * Written by bcCallback and read by mHandler when it shows the toast, so it is set before
	 * sendMessage.
	 */
	private String toastMsg;
	/**
	 * A new dialog is made in each pay call, and it is dismissed first thing in bcCallback.
	 */
	private ProgressDialog loadingDialog;
	
	private String mRemark = "";

	BCCallback bcCallback = new BCCallback() {
		@Override
		public void done(final BCResult bcResult) {
			final BCPayResult bcPayResult = (BCPayResult) bcResult;

			loadingDialog.dismiss();

			String result = bcPayResult.getResult();
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			if (result.equals("SUCCESS")) {
				toastMsg = "用户支付成功";
				// On success, an event carrying the USER operation value is posted through
				// EventBus and the activity finishes; the toast message is still sent afterwards.
				EventBus.getDefault().post(OperationType.USER.getValue());
				finish();
			} else if (result.equals("CANCEL"))
				toastMsg = "用户取消支付";
			else if (result.equals("FAIL")) {
				toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # "
						+ bcPayResult.getErrMsg() + " # "
						+ bcPayResult.getDetailInfo();

				// what 1 marks a missing payment plugin, but mHandler shows a toast only for what
				// 2, so nothing is shown in this case.
				if (bcPayResult.getErrMsg()
						.equals("FAIL_PLUGIN_NOT_INSTALLED")) {
					// --------------------------------------------------------------
					// 判断是否是支付宝付款但是未安装支付宝
					// --------------------------------------------------------------
					msg.what = 1;
				}

				// 支付宝参数未设置时替换提示信息
				if (bcPayResult.getErrMsg().equals(
						"PAY_FACTOR_NOT_SET")
						&& bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
					toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
				}

				Log.e(TAG, toastMsg);

			} else if (result.equals("UNKNOWN"))
				toastMsg = "订单状态未知";
			else
				toastMsg = "invalid return";

			mHandler.sendMessage(msg);

			// 得到bill id时，根据id查询订单信息
			if (bcPayResult.getId() != null) {
				// The lookup runs for any result that carries a bill id, not only SUCCESS.
				Log.w(TAG,
						"bill id retrieved : " + bcPayResult.getId());
				getBillInfoByID(bcPayResult.getId());
			}
		}
	};

	/**
	 * This Handler uses the looper of the thread that creates the activity, so the toast runs
	 * there on whatever thread bcCallback is called.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				Toast.makeText(RechargeActivity.this, toastMsg,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		ButterKnife.bind(this);
		super.initBaseView();
		mTvTitle.setText(R.string.recharge);
		initView();
	}

	private void initView() {
		// Called from onCreate, so this setup is done before the submit button can start a
		// payment.
		BeeCloud.setSandbox(false);
		
		BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");  
	}

	@OnClick(R.id.btn_recharge_submit)
	public void sure(View v) {
		mMoney = etMoney.getText().toString();
		if (TextUtils.isEmpty(mMoney)) {
			showShortToast(R.string.input_recharge_money);
		} else if (!RegexUtils.isMoney(mMoney)) {
			showShortToast(R.string.money_error);
		} else {
			// stopCusDialog in didSucceed closes this waiting dialog.
			waittingDialog();
			// 请求充值
			RechargeOperation operation = new RechargeOperation(mMoney);
			operation.startPostRequest(this);
		}
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		if (operation.getClass().equals(RechargeOperation.class)) {
			RechargeOperation rechargeOperation = (RechargeOperation) operation;
			// pay reads the serial number and remark from these fields, not from the operation.
			mSerialNumber = rechargeOperation.mSerialNumber;
			mRemark = rechargeOperation.mRemark;
			hideKey();
			pay();
		}
	}

	//  BC支付相关内容
	private void pay() {
		// The dialog is cancelable, so the user may close it before bcCallback runs; the callback
		// still calls dismiss.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("处理中，请稍候...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// The amount is rounded into fen rather than truncated. For example, 1.15 times 100 is
		// 114.99999999999999 as a double, which a plain int cast would turn into 114, while
		// Math.round gives 115.
		Double money = Double.valueOf(mMoney);
		// 元转换为分
		int imoney = Integer.valueOf((int) Math.round(money * 100));
		//开发者设置的附加字段, 可为null
		Map<String, String> mapOptional = new HashMap<String, String>();
		mapOptional.put("客户端", "安卓");

		// Passes mRemark, the fen amount and mSerialNumber together with the optional map; the
		// outcome arrives later in bcCallback.
		BCPay.getInstance(this).reqAliPaymentAsync(
				mRemark,
				imoney,
				mSerialNumber,
				mapOptional, //map为可选参数
				bcCallback
		);
	}

	// 根据billId查询订单
	void getBillInfoByID(final String id) {
		BCQuery.getInstance().queryBillByIDAsync(id, new BCCallback() {
			@Override
			public void done(BCResult result) {

				BCQueryBillResult billResult = (BCQueryBillResult) result;

				Log.d(TAG, "------ response info ------");
				Log.d(TAG, "------getResultCode------"
						+ billResult.getResultCode());
				Log.d(TAG, "------getResultMsg------"
						+ billResult.getResultMsg());
				Log.d(TAG, "------getErrDetail------"
						+ billResult.getErrDetail());

				// Only a result code of 0 leads to reading the bill; any other code logs just the
				// code, message and detail above.
				if (billResult.getResultCode() == 0) {

					Log.d(TAG, "------- bill info ------");
					final BCBillOrder billOrder = billResult.getBill();
					Log.d(TAG, "订单唯一标识符：" + billOrder.getId());
					Log.d(TAG, "订单号:" + billOrder.getBillNum());
					Log.d(TAG, "订单金额, 单位为分:" + billOrder.getTotalFee());
					Log.d(TAG, "渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(billOrder.getChannel()));

					Log.d(TAG, "子渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(billOrder.getSubChannel()));
					Log.d(TAG, "订单是否成功:" + billOrder.getPayResult());
					if (billOrder.getPayResult()) {
						Log.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:"
								+ billOrder.getTradeNum());
					} else {
						Log.d(TAG, "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:"
								+ billOrder.getRevertResult());
					}
					Log.d(TAG, "订单创建时间:" + new Date(billOrder.getCreatedTime()));

					Log.d(TAG, "扩展参数:" + billOrder.getOptional());
					Log.w(TAG,
							"订单是否已经退款成功(用于后期查询): " + billOrder.getRefundResult());
					Log.w(TAG,
							"渠道返回的详细信息，按需处理: "
									+ billOrder.getMessageDetail());

				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// BCPay.getInstance was given this activity in pay, and clear runs when the activity is
		// destroyed.
		BCPay.clear();
	}
}
