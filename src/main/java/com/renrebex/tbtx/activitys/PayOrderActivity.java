/*
 * Shows a book order: cover, name and discount price come from the "book" extra, and the delivery
 * address comes from the cache or from AddressListActivity. Buying needs an address. It posts
 * PayOrderOperation with the book and address ids, and on success hands the price, serial number
 * and remark to PayManager to pay.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Address;
import com.renrebex.tbtx.model.Book;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.PayOrderOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.PayManager;

public class PayOrderActivity extends BaseActivity {
    /**
     * Request code that links the address-picker launch to its reply in onActivityResult.
     */
    private final int SelAddr = 9;

    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_addr_container)
    RelativeLayout rlAddrContainer;
    @Bind(R.id.img_book)
    ImageView imgBook;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_name1)
    TextView tvName1;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_order_money)
    TextView tvOrderMoney;

    /**
     * Null until an address is loaded from the cache or picked, and orderBuy refuses to order
     * while it is null.
     */
    Address mAddress;
    Book mBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.order_detail);
        // "book" must be present, as OpenActivity puts it, because its fields are read at once.
        mBook = (Book) getIntent().getSerializableExtra("book");
        setImage1(mBook.getCover(), imgBook);
        tvName.setText(mBook.getName());
        tvOrderMoney.setText("实付款:"+mBook.getDiscountPrice());

        rlAddrContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayOrderActivity.this, AddressListActivity.class);
                intent.putExtra("type", "sel");
                startActivityForResult(intent, SelAddr);
            }
        });

        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");

        // The cached "addr" object, when present, fills the address fields so the user need not
        // pick one.
        ACache aCache = ACache.get(PayOrderActivity.this);
        if (aCache.getAsObject("addr") != null) {
            mAddress = (Address) aCache.getAsObject("addr");
            setAddress();
        }
    }

    @OnClick(R.id.btn_buy)
    public void orderBuy() {
        if (mAddress==null){
            showShortToast("地址不能为空");
            return;
        }
        waittingDialog();
        orderPay();
    }

    private void orderPay() {
        // Sends the book id and the chosen address id. The reply comes back through didSucceed.
        PayOrderOperation payOrderOperation = new PayOrderOperation(mBook.getId(),mAddress.getId());
        payOrderOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if (operation.getClass().equals(PayOrderOperation.class)) {
            PayOrderOperation payOrderOperation = (PayOrderOperation) operation;

            String serialNumber = payOrderOperation.serialNumber;
            String remark = payOrderOperation.remark;
            // Keeps at most the first 16 characters. A 20-character remark passes its first 16,
            // while null and shorter remarks pass unchanged.
            if (remark!=null&&remark.length()>16){
                remark = remark.substring(0,16);
            }

            PayManager payManager = new PayManager(PayOrderActivity.this, mBook.getDiscountPrice(), serialNumber, remark);
            payManager.pay();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to the picker request replaces the address. A cancelled pick
        // keeps the current one.
        if (requestCode == SelAddr && resultCode == RESULT_OK) {
            mAddress = (Address) data.getSerializableExtra("address");
            setAddress();
        }
    }

    private void setAddress() {
        tvName1.setText(mAddress.getReceiver());
        tvPhone.setText(mAddress.getMobile());
        tvAddress.setText(mAddress.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears BCPay when the screen closes.
        BCPay.clear();
    }

    /**
     * Launches the screen with the book put as the "book" extra, which initView reads.
     */
    public static void OpenActivity(BaseActivity activity, Book book){
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("book",book);
        activity.startActivity(intent);
    }


}
