/*
 * Posts a phone number to /sms/send and reports the outcome to the first non-null receiver among
 * activity, fragment and fragment activity.
 */
package com.renrebex.tbtx.operation;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SendCodeOperation extends BaseOperation {
    private String mPhone;

    public SendCodeOperation(String phone) {
        this.mPhone = phone;
    }

    @Override
    protected void initParams() {
        mSubUrl = "/sms/send";
        mPostParams = new RequestParams();
        // The number is sent unchanged under the key mobile; no format check happens here.
        mPostParams.put("mobile", mPhone);
    }

    @Override
    protected void didSucceed(JSONObject result) {
        // The reply is not read, so the only exception this try can catch comes from the
        // receiver's didSucceed, which then leads to didFail on that same receiver.
        try {
            if (mActivity != null) {
                mActivity.didSucceed(this);
            } else if (mFragment != null) {
                mFragment.didSucceed(this);
            } else {
                mFragmentAcitvity.didSucceed(this);
            }
        } catch (Exception e) {
            if (mActivity != null) {
                mActivity.didFail();
            } else if (mFragment != null) {
                mFragment.didFail();
            } else {
                mFragmentAcitvity.didFail();
            }
        }
    }
}
