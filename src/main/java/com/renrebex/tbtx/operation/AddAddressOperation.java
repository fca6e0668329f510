/*
 * Posts a new delivery address built from an Address model and, on success, writes the id returned
 * under object.id back into that same Address, so the activity can read it from mAddress.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.Address;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 添加收货地址接口
 */
public class AddAddressOperation extends BaseOperation {
	public Address mAddress;

	public AddAddressOperation(Address address) {
		super();
		mAddress = address;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/user-center/add-address";
		mPostParams = new RequestParams();
		// The current user's id is read without a null check, so a user must be logged in before
		// this runs.
		mPostParams.put("operatorId", User.getCurrentUser().getId());
		mPostParams.put("receiver", mAddress.getReceiver());
		mPostParams.put("address", mAddress.getAddress());
		mPostParams.put("phone", mAddress.getMobile());
	}

	@Override
	protected void didSucceed(JSONObject result) {
		try {
			String id = JsonUtils.jsonObject(result, "object").getString("id");
			mAddress.setId(id);
			mActivity.didSucceed(this);
		} catch (Exception e) {
			mActivity.didFail();
		}
	}
}
