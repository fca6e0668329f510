/*
 * Shows the user's delivery addresses in a pull-to-refresh list and lets them add, edit, delete or
 * mark one as default. Each action starts a server operation or a child activity. The replies come
 * back through didSucceed and onActivityResult, which patch the shared mAddressList in place and
 * then notify the adapter. Row handlers store the affected row in mPosition, and mAdddressId where
 * needed, before the request starts, and the result handlers read those values later, so only one
 * pending action is tracked at a time. When the activity is started with a "type" extra, tapping a
 * row returns that address to the caller.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Address;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DefaultAddressOperation;
import com.renrebex.tbtx.operation.DelAddressOperation;
import com.renrebex.tbtx.operation.GetAddressListOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener

{
	private BaseAdapter mBaseAdapter;// 收货地址适配器
	@Bind(R.id.list)
	ListView list;

	@Bind(R.id.swipe_container)
	RefreshLayout swipeContainer;
	/**
	 * Backing list shared with mBaseAdapter; every change is made on this same instance and
	 * followed by notifyDataSetChanged.
	 */
	private List<Address> mAddressList;

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell an added
	 * address from an edited one.
	 */
	private final int ADD = 9;
	private final int EDIT = 8;

	/**
	 * Index of the last row acted on, read when the matching result arrives; for example, tapping
	 * delete on the third row stores 2, and a successful delete removes index 2.
	 */
	private int mPosition;
	/**
	 * Id sent with the default and delete requests, set by the row that was tapped.
	 */
	private String mAdddressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list3);
		// initView uses the bound views and the title-bar views, so binding and initBaseView must
		// run before it.
		ButterKnife.bind(this);
		super.initBaseView();
		initView();
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initView()
	{
		mAddressList = new ArrayList<Address>();
		mTvTitle.setText("我的收货地址");
		setSwipeRefreshLayout(swipeContainer);
		super.setRefreshLayout(swipeContainer);
		swipeContainer.setOnLoadListener(this);
		swipeContainer.setOnRefreshListener(this);
		swipeContainer.setIsOpenDown(false);
		// post defers this until the layout is attached, and run executes on the UI thread. The
		// Thread object serves only as a Runnable and is never started. The first load shows the
		// refresh spinner and fetches the list.
		swipeContainer.post(new Thread(new Runnable() {
			@Override
			public void run() {
				swipeContainer.setRefreshing(true);
				getAddressList();
			}
		}));
		// The adapter and every handler use this second list; the posted load runs later, so its
		// results land here.
		mAddressList = new ArrayList<Address>();
		mBaseAdapter = new CommonAdapter<Address>(AddressListActivity.this, mAddressList, R.layout.address_item) {
			@Override
			public void convert(final ViewHolder helper, final Address item) {
				helper.setText(R.id.tv_address_item_name, item.getReceiver());
				helper.setText(R.id.tv_address_item_phone, item.getMobile());
				helper.setText(R.id.tv_address_item_detail, item.getAddress());
				ImageView defaultImg = helper.getView(R.id.iv_address_item_default);
				final LinearLayout llytDefault = helper.getView(R.id.llyt_address_item_default);
				final LinearLayout llytEdit = helper.getView(R.id.llyt_address_item_edit);
				final LinearLayout llytDelete = helper.getView(R.id.llyt_address_item_delete);
				// The default flag is a string: "1" shows the chosen icon, and any other value
				// shows the unchosen one.
				if (item.getIsDefault().equals("1")) {
					defaultImg.setImageResource(R.mipmap.choose);
				} else {
					defaultImg.setImageResource(R.mipmap.not_to_choose);
				}

				llytDefault.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only a non-default row ("0") sends a request; tapping the current
						// default does nothing.
						if (item.getIsDefault().equals("0")) {
							mAdddressId = item.getId();
							// Saved so that didSucceed can mark exactly this row as the new
							// default.
							mPosition = helper.getPosition();
							waittingDialog();
							DefaultAddressOperation defaultAddressOperation = new DefaultAddressOperation(mAdddressId);
							defaultAddressOperation.startPostRequest(AddressListActivity.this);
						}
					}
				});

				llytDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAdddressId = item.getId();
						mPosition = helper.getPosition();
						// Deletion waits for this confirmation; the request itself is sent from
						// onBuilderExcute, using the id and position saved above.
						setBuilder("操作", "是否删除收货地址?", null, AddressListActivity.this);
					}
				});

				llytEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPosition = helper.getPosition();
						Intent intent = new Intent(AddressListActivity.this, AddAdressActivity.class);
						intent.putExtra("Type", "edit");
						// The edited address comes back in the same "address" extra and replaces
						// the row at mPosition.
						intent.putExtra("address", item);
						startActivityForResult(intent, EDIT);
					}
				});
			}

		};
		list.setAdapter(mBaseAdapter);
		list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		list.setDividerHeight(10);

		mImgRight.setImageResource(R.mipmap.add);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row tap returns a result only when the caller passed a "type" extra; otherwise
				// it does nothing.
				String type = getIntent().getStringExtra("type");
				if(type != null){
					Address address = mAddressList.get(position);
					Intent intent = new Intent();
					intent.putExtra("address",address);
					setResult(RESULT_OK,intent);
					ACache aCache = ACache.get(AddressListActivity.this);
					// Besides being returned to the caller, the picked address is stored in the
					// cache under "addr".
					aCache.put("addr",address);
					finish();
				}
			}
		});
	}

	/**
	 * 添加收货地址
	 * @param v
     */
	@OnClick(R.id.img_right)
	public void add(View v) {
		Intent intent = new Intent(this, AddAdressActivity.class);
		intent.putExtra("Type", "add");
		startActivityForResult(intent, ADD);
	}

	@Override
	protected void onBuilderExcute(Bundle bundle) {
		// mAdddressId still holds the id from the delete tap that opened the confirmation.
		waittingDialog();
		DelAddressOperation delAddressOperation = new DelAddressOperation(mAdddressId);
		delAddressOperation.startPostRequest(this);
	}

	/**
	 * 获取收货地址列表
	 */
	private void getAddressList() {
		GetAddressListOperation getAddressListOperation = new GetAddressListOperation();
		getAddressListOperation.startPostRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// Each successful reply first ends the refresh spinner and the wait dialog, then is
		// dispatched by its exact class.
		swipeContainer.stopRefresh();
		stopCusDialog();
		// getClass().equals matches the exact class only, so a subclass of these operations would
		// match none of the branches.
		if(operation.getClass().equals(GetAddressListOperation.class))
		{
			GetAddressListOperation getAddressListOperation = (GetAddressListOperation)operation;
			if (mAddressList != null) {
				// The list is cleared and refilled rather than replaced because the adapter holds
				// this same instance.
				mAddressList.clear();
			}
			if (getAddressListOperation.mAddressList != null) {
				mAddressList.addAll(getAddressListOperation.mAddressList);
			}
			mBaseAdapter.notifyDataSetChanged();
		}
		else if(operation.getClass().equals(DelAddressOperation.class))
		{
			showShortToast(R.string.del_success);
			mAddressList.remove(mPosition);
			mBaseAdapter.notifyDataSetChanged();
		}
		else if(operation.getClass().equals(DefaultAddressOperation.class))
		{
			// Keeps a single default: every row is reset to "0", then the saved row is set to "1".
			for (int i = 0; i < mAddressList.size(); i++){
				mAddressList.get(i).setIsDefault("0");
			}
			mAddressList.get(mPosition).setIsDefault("1");
			mBaseAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This activity never registers with EventBus.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads the whole list from the server.
		getAddressList();
	}

	@Override
	public void onLoad() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the list untouched. ADD appends the new address
		// at the end, and EDIT overwrites the row at mPosition.
		if (resultCode == RESULT_OK && requestCode == ADD) {
			Address address = (Address) data.getSerializableExtra("address");
			mAddressList.add(address);
			mBaseAdapter.notifyDataSetChanged();
		} else if (resultCode == RESULT_OK && requestCode == EDIT) {
			Address address = (Address) data.getSerializableExtra("address");
			mAddressList.set(mPosition, address);
			mBaseAdapter.notifyDataSetChanged();
		}
	}
}
