/*
 * Lists platform topics page by page, with pull-to-refresh and load-more. onRefresh resets mPage
 * to 0 and onLoad advances it; both call getData, which requests that page. didSucceed replaces
 * mShareList on page 0 or appends to it otherwise, then notifies the adapter, and it opens
 * load-more only after a response holding at least 20 items. Each row shows an avatar, a name, a
 * time, counts and up to nine photos. Tapping a photo opens the photo viewer at that index, and
 * tapping a row opens the share's detail.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DeleteShareOperation;
import com.renrebex.tbtx.operation.PlatformShareListOperation;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台话题
 */
public class PlatformShareActivity extends BaseActivity
	implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	@Bind(R.id.list) ListView mListView;
	@Bind(R.id.swipe_container) RefreshLayout mSwipeContainer;
	private BaseAdapter mBaseAdapter;
	private String mId = "";
	private List<Share> mShareList;
	private int mPosition;
	/**
	 * Zero-based page number sent with each list request; it starts at 0 and changes only in
	 * onLoad and onRefresh.
	 */
	private int mPage;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list3);

		super.initBaseView();
		ButterKnife.bind(this);

		mTvTitle.setText("平台话题");
		initView();
	}

	private void initView() {

		mShareList = new ArrayList<>();
		super.setRefreshLayout(mSwipeContainer);
		mSwipeContainer.setOnLoadListener(this);
		mSwipeContainer.setOnRefreshListener(this);
		// Load-more stays off until a response shows a full page.
		mSwipeContainer.setIsOpenDown(false);

		// 执行手动下拉
		mSwipeContainer.post(new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs from the UI message queue after onCreate returns. post takes the
				// Thread only as a Runnable, and its run() calls this inner Runnable, so no
				// separate thread is started. The spinner is shown and then the first page is
				// requested.
				mSwipeContainer.setRefreshing(true);
				getData();
			}
		}));


		// 给listview设置adapter
		mBaseAdapter = new CommonAdapter<Share>(this, mShareList, R.layout.share_item) {
			@Override
			public void convert(ViewHolder helper, final Share item) {


				ImageView ivHead = helper.getView(R.id.img_share_user_head);
				String type = item.getType();
				String name;
				if (type.equals("0")) {
					// 类型为0的话题用cover图片和title名字
					if (item.getCover() != null && !item.getCover().equals("")) {
						String picUrl = item.getCover();
						setCircleBaskground(picUrl, ivHead);
					} else {
						ivHead.setImageResource(R.mipmap.default_head);
					}
					name = item.getTitle();
				} else {
					// 用户分享的用用户的信息(头像avatar,用户名role,baby)
					int role = item.getKuser().getMobileRole();
					// The name depends on role. A parent gets the baby name, then 的, then the
					// relation label. Teachers and leaders get the baby name with their own
					// suffix, and any role matching none of the three checks gets the last suffix.
					if (User.isPartentRole(role)) {
						name = item.getKuser().getBabyName() + "的" + User.relation(item.getKuser().getRelation());
					} else if (User.isTeacherRole(role)) {
						name = item.getKuser().getBabyName()+"老师";
					} else if (User.isKindergartenLeaderRole(role)) {
						name = item.getKuser().getBabyName()+"园长";
					} else {
						name = item.getKuser().getBabyName()+"行政老师";
					}
					if (item.getKuser().getAvatar() != null && !item.getKuser().getAvatar().equals("")) {
						String picUrl = item.getKuser().getAvatar();
						setCircleBaskground(picUrl, ivHead);
					} else {
						ivHead.setImageResource(R.mipmap.default_head);
					}
				}
				helper.setText(R.id.tv_share_item_name, name);
				helper.setText(R.id.tv_share_item_time, RelativeDateFormat.formatTime(item.getCreatedAt()));
				helper.setText(R.id.tv_share_item_content, item.getContent());
				helper.setText(R.id.tv_share_item_praise_num, item.getPraiseCount());
				helper.setText(R.id.tv_share_item_comment_num, item.getCommentCount());


				// 加载图片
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
				// Rows are recycled, so all nine slots are hidden first. Otherwise a row reused
				// from a share with more photos would keep showing that share's extra thumbnails.
				for (int j = 0; j < imgList.size(); j++) {
					imgList.get(j).setVisibility(View.GONE);
				}

				final ArrayList<String> picList = new ArrayList<>();
				if (item.getSharingPhotos() != null) {
					int picnum = item.getSharingPhotos().size();
					// Only nine slots exist; a share with more shows its first nine.
					for (int i = 0; i < picnum && i < imgList.size(); i++) {
						// 如果Tag中的链接和新得到的图片链接一样，就不重新加载
						String url = item.getSharingPhotos().get(i).getOriginal();
						if (!url.equals(imgList.get(i).getTag())) {
							setImage(url, imgList.get(i));
						}
						picList.add(url);
						imgList.get(i).setVisibility(View.VISIBLE);
						// A new listener is set on every bind so that a click uses this row's
						// item, not the item the recycled view showed last.
						imgList.get(i).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Slot ids map in order to 0 through 8, the same index i used to
								// fill them, so the viewer opens at the tapped photo; for example,
								// the third thumbnail gives 2.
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
									default:
										break;
								}
								Intent intent = new Intent(PlatformShareActivity.this, SharePhotoDetailActivity.class);
								// The viewer gets the share's whole photo list, not just the first
								// nine shown, together with the start index.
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(PlatformShareActivity.this, ShareDetailActivity.class);
				intent.putExtra("shareId", mShareList.get(position).getId());
				startActivity(intent);
			}
		});

	}

	private void getData() {

		// mPage is read when the operation is built, so callers must set the page before calling
		// getData.
		final PlatformShareListOperation getShareListOperation = new PlatformShareListOperation(mPage);
		getShareListOperation.startPostRequest(this);
	}


	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		// The spinner is stopped before the result is examined, so it ends even when the response
		// carries no list.
		mRefreshLayout.stopRefresh();

		if (operation.getClass().equals(PlatformShareListOperation.class)) {
			PlatformShareListOperation getShareListOperation = (PlatformShareListOperation) operation;
			if (getShareListOperation.mShareList != null) {
				// Page 0 replaces the list and later pages append to it. For example, a refresh
				// returns 20 items, and then onLoad's page 1 adds 20 more, giving 40 rows.
				if (mShareList != null && mPage == 0) {
					mShareList.clear();
				}
				mShareList.addAll(getShareListOperation.mShareList);
				mBaseAdapter.notifyDataSetChanged();
				// A page of 20 or more means more may follow, so load-more is opened; a shorter
				// page closes it. For example, 20 items opens it and 7 closes it.
				if (getShareListOperation.mShareList.size() >= 20) {
					mSwipeContainer.setIsOpenDown(true);
				} else {
					mSwipeContainer.setIsOpenDown(false);
				}
			}

		} else if (operation.getClass().equals(DeleteShareOperation.class)) {
			mShareList.remove(mPosition);
			mBaseAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onLoad() {
		// The page is advanced before the request, so mPage is above 0 when the response arrives
		// and didSucceed appends instead of clearing.
		mPage += 1;
		getData();
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes didSucceed clear the list, and load-more stays closed until the new
		// first page shows it is full.
		mPage = 0;
		mSwipeContainer.setIsOpenDown(false);
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the bound list and container fields once the activity is destroyed.
		ButterKnife.unbind(this);
	}
}
