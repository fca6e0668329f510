/*
 * Shows a paged timeline of shares for one user: the user given by the "userId" extra, or else the
 * current user. A header sits above the list, holding the baby's name, the avatar and a
 * seven-column grid of related users. Pull-to-refresh resets mPage to 0 and load-more increments
 * it; both go through getData, and each response comes back to didSucceed. A first page replaces
 * the list and the header, while later pages append. A long press stores mId for the confirmation
 * callback onBuilderExcute, which sends the delete; its success removes that share from
 * mShareList.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.GridAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DeleteShareOperation;
import com.renrebex.tbtx.operation.TimeLineShareListOperation;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeLineActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{
	private View mHeadView;
	private BaseAdapter mBaseAdapter, mUserBaseAdapter;
	private GridAdapter mGridAdapter;
	@Bind(R.id.list)
	ListView mListView;
	@Bind(R.id.swipe_container)
	RefreshLayout mSwipeContainer;
	private ListView mListViewUser;
	private ImageView mIvUserHead;
	private TextView mTvName;
	private List<Share> mShareList;
	private List<User> mUserList;
	/**
	 * Zero-based page index sent with each request; 0 makes a successful response replace the list
	 * instead of appending to it.
	 */
	private int mPage;
	/**
	 * Id of the share last long-pressed, read when the delete is confirmed; empty until the first
	 * long press.
	 */
	private String mId = "", mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list3);
		super.initBaseView();
		ButterKnife.bind(this);
		mTvTitle.setText("宝贝时光轴");
		initView();
	}

	private void initView() {
		if (getIntent().getStringExtra("userId") != null) {
			mUserId = getIntent().getStringExtra("userId");
		} else {
			mUserId = User.getCurrentUser().getId();
		}

		mUserList = new ArrayList<User>();

		mHeadView = LayoutInflater.from(this).inflate(R.layout.time_line_head,
				null);
		mListViewUser = (ListView) mHeadView.findViewById(R.id.list_time_line);
		mIvUserHead = (ImageView) mHeadView
				.findViewById(R.id.iv_time_line_user_head);
		mTvName = (TextView) mHeadView.findViewById(R.id.tv_time_line_name);

		mListView.setDividerHeight(0);
		// The header is added before setAdapter further down, which older Android versions
		// require. It also takes position 0, so every share sits one position higher than its list
		// index.
		mListView.addHeaderView(mHeadView, null, true);

		mUserBaseAdapter = new CommonAdapter<User>(this, mUserList,
				R.layout.time_line_user_item) {
			@Override
			public void convert(ViewHolder helper, User item) {
				ImageView img = helper
						.getView(R.id.img_time_line_user_item_head);
				// Square size per user avatar, one eighth of the device width minus 20 px: on a
				// 1080 px wide device, 1080 / 8 - 20 = 115 px.
				int width = OftenUseTools.getDeviceWidth(TimeLineActivity.this) / 8 - 20;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img
						.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = width;
				img.setLayoutParams(layoutParams);
				if (item.getAvatar() != null && !item.getAvatar().equals("")) {
					setCircleBaskground(item.getAvatar(), img);
				} else {
					img.setImageResource(R.mipmap.default_head);
				}

				helper.setText(R.id.tv_time_line_user_item_name, User.relation(item.getRelation()));
			}
		};

		// The user adapter is wrapped in a GridAdapter set to 7 columns, and that wrapper is what
		// the header's list displays.
		mGridAdapter = new GridAdapter<User>(this, mUserBaseAdapter);
		mGridAdapter.setNumColumns(7);
		mListViewUser.setAdapter(mGridAdapter);
		mListViewUser.setDivider(new ColorDrawable(getResources().getColor(
				R.color.transparent)));
		mListViewUser.setDividerHeight(1);

		mShareList = new ArrayList<Share>();
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		// Load-more stays off until a response brings a full page of 20 or more shares.
		mSwipeContainer.setIsOpenDown(false);
		// post hands the Thread to the view as a plain Runnable, so its run() executes on the UI
		// thread and no new thread is started. Posting also delays the first request until
		// initView has returned and mBaseAdapter exists.
		mSwipeContainer.post(new Thread(new Runnable() {

					@Override
					public void run() {
						mSwipeContainer.setRefreshing(true);
						getData();
					}
				}));

		mBaseAdapter = new CommonAdapter<Share>(this, mShareList,
				R.layout.time_line_item) {
			@Override
			public void convert(ViewHolder helper, final Share item) {
				String name;
				String type = item.getType();
				// A share of type "0" shows its title. Any other type shows the poster's baby
				// name, then 的, then the poster's relation.
				if (type.equals("0")) {
					name = item.getTitle();
				} else {
					name = item.getKuser().getBabyName() + "的" + User.relation(item.getKuser().getRelation());
				}
				helper.setText(R.id.tv_share_item_name, name);
				helper.setText(R.id.tv_share_item_time,
						RelativeDateFormat.formatTime(item.getCreatedAt()));
				helper.setText(R.id.tv_share_item_content, item.getContent());
				helper.setText(R.id.tv_share_item_praise_num,
						item.getPraiseCount());
				helper.setText(R.id.tv_share_item_comment_num,
						item.getCommentCount());

				final ImageView ivHead = helper
						.getView(R.id.img_share_user_head);
				if (item.getKuser().getAvatar() != null
						&& !item.getKuser().getAvatar().equals("")) {
					setCircleBaskground(item.getKuser().getAvatar(), ivHead);
				} else {
					ivHead.setImageResource(R.mipmap.default_head);
				}

				// 图片加载
				final ImageView img1 = helper.getView(R.id.img_msg_photo_1);
				final ImageView img2 = helper.getView(R.id.img_msg_photo_2);
				final ImageView img3 = helper.getView(R.id.img_msg_photo_3);
				final ImageView img4 = helper.getView(R.id.img_msg_photo_4);
				final ImageView img5 = helper.getView(R.id.img_msg_photo_5);
				final ImageView img6 = helper.getView(R.id.img_msg_photo_6);
				final ImageView img7 = helper.getView(R.id.img_msg_photo_7);
				final ImageView img8 = helper.getView(R.id.img_msg_photo_8);
				final ImageView img9 = helper.getView(R.id.img_msg_photo_9);
				final ArrayList<ImageView> imgList = new ArrayList<>();
				imgList.add(img1);
				imgList.add(img2);
				imgList.add(img3);
				imgList.add(img4);
				imgList.add(img5);
				imgList.add(img6);
				imgList.add(img7);
				imgList.add(img8);
				imgList.add(img9);
				for (int j = 0; j < imgList.size(); j++) {// 先设置为隐藏，然后在根据进行对应操作
					imgList.get(j).setVisibility(View.GONE);
				}
				int i, picnum;
				final ArrayList<String> picList = new ArrayList<String>();
				if (null != item.getSharingPhotos()) {
					picnum = item.getSharingPhotos().size();
					// At most nine photos are shown; slots past the share's photo count stay
					// hidden from the loop above.
					for (i = 0; i < picnum && i < imgList.size(); i++) {
						String url = item.getSharingPhotos().get(i)
								.getOriginal();
						// The image is loaded again only when the view's tag differs from this
						// URL, so a recycled row already showing the photo is not reloaded.
						if (!url.equals(imgList.get(i).getTag())) {
							setImage(url, imgList.get(i));
						}
						picList.add(url);
						imgList.get(i).setVisibility(View.VISIBLE);
						imgList.get(i).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Maps the tapped view's id to its slot, 0 to 8, so the detail
								// screen opens on that photo of the share's full photo list.
								int position = 0;
								switch (v.getId()) {
								case R.id.img_msg_photo_1:
									position = 0;
									break;
								case R.id.img_msg_photo_2:
									position = 1;
									break;
								case R.id.img_msg_photo_3:
									position = 2;
									break;
								case R.id.img_msg_photo_4:
									position = 3;
									break;
								case R.id.img_msg_photo_5:
									position = 4;
									break;
								case R.id.img_msg_photo_6:
									position = 5;
									break;
								case R.id.img_msg_photo_7:
									position = 6;
									break;
								case R.id.img_msg_photo_8:
									position = 7;
									break;
								case R.id.img_msg_photo_9:
									position = 8;
									break;
								}
								Intent intent = new Intent(TimeLineActivity.this,
										SharePhotoDetailActivity.class);
								// The cast succeeds only when the runtime class of the photo list
								// is Serializable, as ArrayList is.
								intent.putExtra("message_extra_key", (Serializable) item.getSharingPhotos());
								intent.putExtra("message_extra_key2", position);
								intent.putExtra("message_extra_key3", "分享照片");
								intent.putExtra("operatorId", "share");
								startActivity(intent);
							}
						});
					}
				}
			}
		};
		mListView.setAdapter(mBaseAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// index 0 is the header view
				if (index < 1) {
					return;
				}
				Intent intent = new Intent(TimeLineActivity.this,
						ShareDetailActivity.class);
				// The header offset is removed here: tapping position 3 opens the share at
				// mShareList index 2.
				intent.putExtra("shareId", mShareList.get(index - 1).getId());
				startActivity(intent);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
					long id) {
				// index 0 is the header view
				if (index < 1) {
					return false;
				}
				// The id is kept rather than the position, because a reload before the user
				// confirms can move the share.
				mId = mShareList.get(index - 1).getId();
				setBuilder("操作", "是否删除分享?", null, TimeLineActivity.this);
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
	}

	@Override
	protected void onBuilderExcute(Bundle bundle) {
		// The waiting dialog shown here is closed by stopCusDialog at the start of didSucceed.
		waittingDialog();
		DeleteShareOperation deleteShareOperation = new DeleteShareOperation(
				this.mId);
		deleteShareOperation.startPostRequest(this);
	}

	// 获取数据
	private void getData() {
		// Sends the current mPage and mUserId; onRefresh and onLoad set mPage before calling here.
		TimeLineShareListOperation getShareListOperation = new TimeLineShareListOperation(
				mPage, this.mUserId);
		getShareListOperation.startPostRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		mRefreshLayout.stopRefresh();
		// Responses are dispatched on their exact class, so a subclass of either operation would
		// match neither branch.
		if (operation.getClass().equals(TimeLineShareListOperation.class)) {
			TimeLineShareListOperation getShareListOperation = (TimeLineShareListOperation) operation;
			if (getShareListOperation.mShareList != null) {
				// Page 0 replaces the existing shares; every later page is appended to them.
				if (null != mShareList && 0 == mPage) {
					mShareList.clear();
				}
				mShareList.addAll(getShareListOperation.mShareList);
				mBaseAdapter.notifyDataSetChanged();
				// A page of 20 or more means more may follow, so load-more opens. For example, 20
				// shares open it and 13 close it.
				if (20 <= getShareListOperation.mShareList.size()) {
					mSwipeContainer.setIsOpenDown(true);
				} else {
					mSwipeContainer.setIsOpenDown(false);
				}
			}
			
			if (getShareListOperation.mUserList != null) {
				if (mUserList != null && mPage == 0) {
					// The header's name, avatar and user grid are refreshed only from a first-page
					// response, and only when it carries a user list.
					mTvName.setText(getShareListOperation.mBabyName);
					if (getShareListOperation.mBabyImage != null
							&& !getShareListOperation.mBabyImage.equals("")) {
						setCircleBaskground(getShareListOperation.mBabyImage,
								mIvUserHead);
					} else {
						mIvUserHead.setImageResource(R.mipmap.default_head);
					}
					mUserList.clear();
					mUserList.addAll(getShareListOperation.mUserList);
					mUserBaseAdapter.notifyDataSetChanged();
				}
			}
		} else if (operation.getClass().equals(DeleteShareOperation.class)) {
			// Removes the share of the deleted id, wherever a reload since the long click has put it.
			for (int i = 0; i < mShareList.size(); i++) {
				if (mShareList.get(i).getId().equals(mId)) {
					mShareList.remove(i);
					break;
				}
			}
			// The list is redrawn even when no share had the id.
			mBaseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// The page advances before the request. If a request for a later page brings back no
		// shares, the list is left unchanged.
		mPage++;
		getData();
	}

	@Override
	public void onRefresh() {
		// Load-more is closed while reloading and reopened only if the first page comes back full.
		mPage = 0;
		mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound fields after the base class has finished its own teardown.
		ButterKnife.unbind(this);
	}
}
