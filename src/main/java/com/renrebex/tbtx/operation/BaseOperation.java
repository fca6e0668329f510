/*
 * Base class for the server calls in this package: a subclass fills in mSubUrl and either
 * mPostParams or mGetParamsMap in initParams, and one of the start methods sends the request with
 * loopj's AsyncHttpClient. Each start method records its caller (activity, fragment or fragment
 * activity) in its own field, builds the URL from HOST_NAME, and on a response decodes the body as
 * UTF-8 and hands it to executeSucceed. A JSON status of "0" goes to the subclass's didSucceed
 * hook, while any other status or a transport failure is routed to the recorded caller's didFail.
 * None of the three caller fields is ever cleared.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.activitys.BaseActivity;
import com.renrebex.tbtx.activitys.BaseFragmentAcitvity;
import com.renrebex.tbtx.fragment.BaseFragment;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

abstract public class BaseOperation {
	public static String WEB_URL = "http://web.example";

	public static String HOST_NAME = "http://api.example";

	/**
	 * Passed to AsyncHttpClient.setTimeout in milliseconds, so each request waits up to 50
	 * seconds.
	 */
	private int TIMEOUT = 50000;

	public int mCode;
	public String mMsg = "";

	protected BaseActivity mActivity = null;
	protected BaseFragment mFragment = null;
	protected BaseFragmentAcitvity mFragmentAcitvity = null;

	protected RequestParams mPostParams = null;
	protected String mSubUrl = null;
	/**
	 * Query parameters for GET requests; null unless a subclass sets it in initParams, and read
	 * only by makeGetRequestUrl.
	 */
	protected HashMap<String, String> mGetParamsMap = null;

	/**
	 * this is the call back when task is succeeded
	 */
	abstract protected void didSucceed(JSONObject result);

	/**
	 * sets mSubUrl and the request params; implemented in sub classes
	 */
	abstract protected void initParams();

	/**
	 * initParams must run before the URL is built, because it is what sets mSubUrl. The response
	 * arrives later on loopj's callback, so this method returns before didSucceed or didFail is
	 * called, except when the catch below fires.
	 */
	public void startPostRequest(BaseActivity activity) {
		mActivity = activity;
		initParams();

		String url = makePostRequestUrl(mSubUrl);

		// 设置超时处理
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);

		try {
			client.post(url, mPostParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = "";
					try {
						// A decoding failure only prints the trace; the still-empty json is passed
						// on to executeSucceed anyway.
						json = new String(responseBody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					executeSucceed(json);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
					// Transport errors and error HTTP statuses land here; the throwable and body
					// go no further, so the caller only gets its no-argument didFail.
					didFail(e, null);
				}
			});
		} catch (Exception e) {
			// Catches exceptions thrown while the request is being set up and reports them at once
			// on the calling thread.
			didFail(e, "");
		}

		return;
	}

	/**
	 * Same flow as the POST form, but the parameters come from mGetParamsMap through
	 * makeGetRequestUrl, and with no try around the call a set-up exception propagates to the
	 * caller.
	 */
	public void startGetRequest(BaseActivity activity) {
		mActivity = activity;
		initParams();

		String url = makeGetRequestUrl();
		// 设置超时处理
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);

		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				executeSucceed(json);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				didFail(e, null);
			}
		});
	}

	/**
	 * Fragment variant of the same flow; recording the fragment means a server error reaches
	 * BaseFragment.didFail with the message only, never the status.
	 */
	public void startPostRequest(BaseFragment baseFragment) {
		mFragment = baseFragment;
		initParams();

		String url = makePostRequestUrl(mSubUrl);
		// 设置超时处理
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		try {
			client.post(url, mPostParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = "";
					try {
						json = new String(responseBody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					executeSucceed(json);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
					didFail(e, null);
				}
			});
		} catch (Exception e) {
			didFail(e, "");
		}

		return;
	}

	public void startGetRequest(BaseFragment baseFragment) {
		mFragment = baseFragment;
		initParams();
		String url = makeGetRequestUrl();
		// 设置超时处理
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				executeSucceed(json);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				didFail(e , null);
			}
		});
	}


	/**
	 * Fragment-activity variant; server errors reach it with both status and message, like a
	 * BaseActivity.
	 */
	public void startPostRequest(BaseFragmentAcitvity activity) {
		mFragmentAcitvity = activity;
		initParams();

		String url = makePostRequestUrl(mSubUrl);
		// 设置超时处理
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		try {
			client.post(url, mPostParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = "";
					try {
						json = new String(responseBody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					executeSucceed(json);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
					didFail(e,null);
				}
			});
		} catch (Exception e) {
			didFail(e, "");
		}

		return;
	}

	public void startGetRequest(BaseFragmentAcitvity activity) {
		mFragmentAcitvity = activity;
		initParams();
		String url = makeGetRequestUrl();
		// 设置超时处理
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				executeSucceed(json);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				didFail(e, null);
			}
		});
	}


	/**
	 * POST parameters travel in the request body, so the URL is just host plus path.
	 */
	private String makePostRequestUrl(String subUrl) {
		return HOST_NAME + subUrl;
	}

	private String makeGetRequestUrl() {
		// The "&" is appended unconditionally after mSubUrl, so with a null or empty map the URL
		// ends in a bare "&". With mSubUrl "/a?x=1" and a map {b=2, c=3}, the result is HOST_NAME
		// + "/a?x=1&b=2&c=3" after the trailing "&" is trimmed. Pair order follows HashMap
		// iteration rather than insertion, and keys and values are appended as they stand.
		String url = HOST_NAME + mSubUrl + "&";
		try {
			String query = "";
			if (mGetParamsMap != null && mGetParamsMap.size() > 0) {
				Iterator<Map.Entry<String, String>> it = mGetParamsMap.entrySet().iterator();// 获得迭代器
				while (it.hasNext()) {// 遍历要在这个迭代器上进行，用Map.Entry声明一个对象来接收每个映射关系
					Map.Entry<String, String> entry = it.next();// 获取映射关系
					String key = entry.getKey();// 获取映射中的键
					String value = entry.getValue();// 获取映射中的值
					query += key + "=" + value + "&";
				}
				// 移除最后一个&
				query = query.substring(0, query.length() - 1);
			}
			url += query;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * The throwable and body are ignored; only the first non-null caller field in activity,
	 * fragment, fragment-activity order is notified, so an instance started through two different
	 * start methods reports to whichever of those comes first.
	 */
	protected void didFail(Throwable e, String responseBody) {
		if (mActivity != null) {
			mActivity.didFail();
		} else if (mFragment != null) {
			mFragment.didFail();
		} else if (mFragmentAcitvity != null) {
			mFragmentAcitvity.didFail();
		}
	}

	/**
	 * JsonUtils parses the body, and status and msg are read as strings.
	 */
	private void executeSucceed(String result) {
		JSONObject object = JsonUtils.jsonObject(result);

		String status = JsonUtils.stringObject(object, "status");
		String msg = JsonUtils.stringObject(object, "msg");

		// Only status "0" counts as success, and the whole response object, not just its payload,
		// goes to didSucceed. Otherwise a non-empty msg is forwarded (with the status for
		// activities, without it for fragments) and an empty msg falls back to the bare didFail().
		if (status.equals("0")) {

			didSucceed(object);
		} else {
			if (mActivity != null) {
				if(!msg.equals("")){
					mActivity.didFail(status,msg);
				}else{
					mActivity.didFail();
				}
			} else if (mFragment != null) {
				if(!msg.equals("")){
					mFragment.didFail(msg);
				}else{
					mFragment.didFail();
				}
			}else if (mFragmentAcitvity != null) {
				if(!msg.equals("")){
					mFragmentAcitvity.didFail(status, msg);
				}else{
					mFragmentAcitvity.didFail();
				}
			}
		}
	}
}
