/*
 * Places a purchase order for one book to a chosen address and reads back the order's serial
 * number and remark for the calling activity. initParams posts the current user, book and address
 * ids, and didSucceed copies the two strings from the reply's "object".
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class PayOrderOperation extends BaseOperation {


    public String serialNumber;
    public String remark;
	private String mBookId;
	private String mAddrId;

	public PayOrderOperation(String bookId,String addrId) {
		mBookId=bookId;
		mAddrId=addrId;
	}

	@Override
	protected void initParams() {
		mSubUrl = "/lib-order/buy";
		mPostParams = new RequestParams();
		mPostParams.put("kuserId", User.getCurrentUser().getId());
		mPostParams.put("bookId",mBookId);
		mPostParams.put("addressId", mAddrId);
		// The count is fixed at "1"; this class offers no way to order a different amount.
		mPostParams.put("count","1");
	}

	@Override
	protected void didSucceed(JSONObject responseJson) {

		try {
            JSONObject jsonObject = JsonUtils.jsonObject(responseJson, "object");
            // getString throws if either key is missing, so a reply without "serialNumber" or
            // "remark" reports didFail, possibly after serialNumber has already been set.
            serialNumber=jsonObject.getString("serialNumber");
            remark=jsonObject.getString("remark");
			// return to UI
            mActivity.didSucceed(this);
		} catch (Exception e) {
			// return to UI
            mActivity.didFail();

		}
	}
}
