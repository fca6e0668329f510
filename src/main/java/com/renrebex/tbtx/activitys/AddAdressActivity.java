/*
 * Lets the user create a new delivery address or edit an existing one, chosen by the "Type" intent
 * extra. In edit mode, onCreate fills the form from the passed Address. sure checks the three
 * fields and sends either an add or an edit request, showing a waiting dialog until the reply.
 * didSucceed hands the saved address back to the caller as RESULT_OK and closes the screen.
 */
package com.renrebex.tbtx.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Address;
import com.renrebex.tbtx.operation.AddAddressOperation;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.EditAddressOperation;

public class AddAdressActivity extends BaseActivity{

    @Bind(R.id.et_add_address_name)
    EditText etAddAddressName;
    @Bind(R.id.et_add_address_phone)
    EditText etAddAddressPhone;
    @Bind(R.id.et_add_address_address)
    EditText etAddress;
    /**
     * Either "add" or "edit", read from the intent. onCreate prefills only for "edit", but sure
     * treats any value other than "add" as an edit.
     */
    private String mType = "";
    /**
     * The address being edited, or in add mode the one built in sure; its fields are overwritten
     * from the form before each request.
     */
    private Address mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address);
        ButterKnife.bind(this);
        super.initBaseView();
        mType = getIntent().getStringExtra("Type");
        mTvRigthTitle.setText(R.string.save);

        if (mType.equals("edit")) {
            // The caller passes the existing Address as a Serializable extra, and its receiver,
            // mobile and address prefill the form.
            mAddress = (Address) getIntent().getSerializableExtra("address");
            etAddAddressName.setText(mAddress.getReceiver());
            etAddAddressPhone.setText(mAddress.getMobile());
            etAddress.setText(mAddress.getAddress());
            mTvTitle.setText("修改收货地址");
        }else{
            mTvTitle.setText("新建收货地址");
        }
    }

    @OnClick(R.id.tv_desc)
    public void sure(View v){
        String name = etAddAddressName.getText().toString();
        String phone = etAddAddressPhone.getText().toString();
        String address = etAddress.getText().toString();
        // Fields are checked in the order name, phone, address, and only the first empty one is
        // reported, with a toast asking for it.
        if (TextUtils.isEmpty(name)){
            showShortToast("请输入收件人姓名");
        }else if (TextUtils.isEmpty(phone)){
            showShortToast("请输入联系方式");
        }else if (TextUtils.isEmpty(address)){
            showShortToast("请输入收货地址");
        }else{

            if (mType.equals("add")){
                // A new address starts as non-default ("0"); in edit mode the existing default
                // flag is kept.
                mAddress = new Address();
                mAddress.setIsDefault("0");
            }
            mAddress.setReceiver(name);
            mAddress.setMobile(phone);
            mAddress.setAddress(address);

            if (mType.equals("add")){
                waittingDialog();
                AddAddressOperation operation = new AddAddressOperation(mAddress);
                operation.startPostRequest(this);
            }
            else{
                waittingDialog();
                EditAddressOperation addressOperation = new EditAddressOperation(mAddress);
                addressOperation.startPostRequest(this);
            }

        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // The reply is matched by exact class. If the operation carries no parsed address, the
        // dialog closes but the screen stays open with no result set.
        if (operation.getClass().equals(AddAddressOperation.class)){
            AddAddressOperation addressOperation = (AddAddressOperation)operation;
            if (addressOperation.mAddress != null){
                Intent intent = new Intent();
                intent.putExtra("address",addressOperation.mAddress);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
        else if (operation.getClass().equals(EditAddressOperation.class)){
            EditAddressOperation editOperation = (EditAddressOperation)operation;
            if (editOperation.mAddress != null){
                Intent intent = new Intent();
                intent.putExtra("address",editOperation.mAddress);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }

}
