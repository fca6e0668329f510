/*
 * Asks the server to start a recharge of the given amount for the current user. It exposes the
 * returned serial number and remark to the calling activity.
 */
package com.renrebex.tbtx.operation;

import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.tools.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class RechargeOperation extends BaseOperation {
    public String mSerialNumber;
    public String mRemark;

    private String mMoney;

    public RechargeOperation(String money) {
        this.mMoney = money;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/user-center/recharge";
        mPostParams = new RequestParams();
        mPostParams.put("kuserId", User.getCurrentUser().getId());
        // The amount is posted exactly as the caller's string, with no parsing or check.
        mPostParams.put("money", mMoney);
    }

    @Override
    protected void didSucceed(JSONObject result) {
        try {
            // Both fields are required: a null object or a missing key throws and is reported
            // through didFail, possibly after mSerialNumber was already set.
            JSONObject jsonObject = JsonUtils.jsonObject(result, "object");
            mSerialNumber = jsonObject.getString("serialNumber");
            mRemark = jsonObject.getString("remark");
            mActivity.didSucceed(this);
        } catch (Exception e) {
            mActivity.didFail();
        }
    }
}
