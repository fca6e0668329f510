/*
 * Fetches the current user's order counts, parses the response's object into a Count kept in
 * mCount, and notifies whichever caller started the request.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Count;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 买书订单数量接口
 */
public class BuyOrderCountOperation extends BaseOperation {
	public Count mCount;
	@Override
	protected void initParams() {
		mSubUrl = "/lib-order/parent-order-count";
		mPostParams = new RequestParams();
		mPostParams.put("kuserId", User.getCurrentUser().getId());
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			JSONObject jsonObject = JsonUtils.jsonObject(result,"object");
			// A missing object leaves mCount null but still reports success, so readers must
			// null-check it.
			if(jsonObject!=null){
				mCount = Count.fromJSON(jsonObject.toString());
			}
			// Callers are tried in activity, fragment, fragment-activity order, matching
			// BaseOperation's routing.
			if (mActivity != null) {
				mActivity.didSucceed(this);
			}else if(mFragment != null){
				mFragment.didSucceed(this);
			}else{
				mFragmentAcitvity.didSucceed(this);
			}
		} catch (Exception e) {
			if (mActivity != null) {
				mActivity.didFail();
			}else if(mFragment != null){
				mFragment.didFail();
			}else{
				mFragmentAcitvity.didFail();
			}
		}
	}
}
