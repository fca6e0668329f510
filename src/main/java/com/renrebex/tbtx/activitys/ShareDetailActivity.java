/*
 * Shows one share (author header, photos, praise and collect state) above a list of its comments,
 * and lets the user comment, reply, delete their own comments or delete the share. Every network
 * action builds an operation object and calls startPostRequest(this). Results come back through
 * didSucceed, which tells operations apart by exact class and then updates fields and views.
 * getData fires the detail and comment requests together, so setData and the comment refill can
 * finish in either order. back() uses mDirty, mPraiseCount and the comment list size to return the
 * updated share to the caller as the activity result.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DeleteCommentOperation;
import com.renrebex.tbtx.operation.DeleteShareOperation;
import com.renrebex.tbtx.operation.GetCommentOperation;
import com.renrebex.tbtx.operation.GetShareCommentOperation;
import com.renrebex.tbtx.operation.GetShareDetailOperation;
import com.renrebex.tbtx.operation.ShareCollectOperation;
import com.renrebex.tbtx.operation.SharePraiseOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.DataFormatUtils;
import com.renrebex.tbtx.tools.DeleteCancelWindows;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareDetailActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	@Bind(R.id.et_share_detail_comment)
	EditText mEtComment;
	@Bind(R.id.tv_share_detail_send)
	TextView mTvSend;
	@Bind(R.id.list)
	ListView list;
	@Bind(R.id.rlyt_share_detail)
	RelativeLayout mRlytShareDetail;
	@Bind(R.id.swipe_container)
	RefreshLayout swipeContainer;

	private ACache mAcache;
	private BaseAdapter mBaseAdapter;
	private List<Comment> mCommentList; // 评论列表
	/**
	 * Id of the displayed share, read from the "shareId" extra in onCreate; every request this
	 * class sends is keyed by it.
	 */
	private String mShareId = "";
	private ImageView mIvUserHead; // 头像
	private TextView mTvName;
	private TextView mTvTime;
	private TextView mTvContent;
	private TextView mTvCommentCount;
	private TextView mTvPraiseCount;
	private ImageView mIvCollect;
	private ImageView mIvPraise;
	/**
	 * Sent as-is with each collect request and flipped in didSucceed on success; setData seeds it
	 * from the share's collected flag.
	 */
	private boolean mIsCollect; // 是否收藏
	private boolean mIsPraise; // 是否点赞
	private Share mShareDetail; // 分享详情
	/**
	 * Publisher of the comment being replied to; a newly posted comment takes it as target
	 * publisher only when the send carried a non-empty comment id.
	 */
	private User mCommentUser; // 评论者
	/**
	 * An empty value means the next send is a top-level comment. Tapping someone else's comment
	 * sets it, and a successful send resets it to "".
	 */
	private String mCommentId = ""; // 评论的Id
	/**
	 * Returned to the caller as the "dirty" extra by back().
	 */
	private boolean mDirty; // 是否做了修改
	/**
	 * Index into mCommentList, not into the ListView, because the header offsets list positions by
	 * one. Only a successful delete reads it.
	 */
	private int mPosition; // 要删除评论的位置
	/**
	 * Parsed from the share in setData, moved by one on each praise toggle, and written back into
	 * the share by back().
	 */
	private int mPraiseCount;
	private View mHeadView; // 列表的头view
	private ImageView mIvPhoto1; // 照片1
	private ImageView mIvPhoto2;
	private ImageView mIvPhoto3;
	private ImageView mIvPhoto4;
	private ImageView mIvPhoto5;
	private ImageView mIvPhoto6;
	private ImageView mIvPhoto7;
	private ImageView mIvPhoto8;
	private ImageView mIvPhoto9; // 照片9
	private DeleteCancelWindows mDeleteCancelWindows; // 删除窗口

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_detail);
		super.initBaseView();
		ButterKnife.bind(this);
		// mShareId is read before initView, because initView ends by calling getData with it.
		// ButterKnife.bind also has to come first, since initView uses the bound list,
		// swipeContainer and mEtComment.
		mShareId = getIntent().getStringExtra("shareId");
		mDirty = false;
		mTvTitle.setText(R.string.detail);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The back key goes through back() so the caller still gets the result intent; other keys
		// keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Copies the live counts into the share before returning it. For example, a share loaded with
	 * praise count "3" and then praised once comes back with "4", and its comment count comes from
	 * the current list size. If the details never arrived, only the dirty flag is returned.
	 */
	private void back() {
		Intent intent = new Intent();
		if (mShareDetail != null) {
			mShareDetail.setPraiseCount(String.valueOf(mPraiseCount));
			mShareDetail.setCommentCount(String.valueOf(mCommentList.size()));
			intent.putExtra("share", mShareDetail);
		}
		intent.putExtra("dirty", mDirty);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Inflates the header, wires its controls, sets up the comment adapter and listeners, and then
	 * starts the first load under a waiting dialog.
	 */
	private void initView() {
		mCommentList = new ArrayList<Comment>();
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.share_detail_head, null);
		mIvUserHead = (ImageView) mHeadView
				.findViewById(R.id.img_share_detail_user_head);
		mIvCollect = (ImageView) mHeadView
				.findViewById(R.id.iv_share_detail_collect);
		mIvCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request carries the current mIsCollect; the icon only changes once
				// didSucceed confirms the result.
				if (!isFastDoubleClick()) {
					waittingDialog();
					ShareCollectOperation shareCollectOperation = new ShareCollectOperation(
							mShareId, mIsCollect);
					shareCollectOperation.startPostRequest(ShareDetailActivity.this);
				}
			}
		});
		mIvPraise = (ImageView) mHeadView
				.findViewById(R.id.iv_share_detail_praise);
		mIvPraise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isFastDoubleClick()) {
					waittingDialog();
					SharePraiseOperation sharePraiseOperation = new SharePraiseOperation(
							mShareId, mIsPraise);
					sharePraiseOperation.startPostRequest(ShareDetailActivity.this);
				}
			}
		});
		mIvPhoto1 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_1);
		mIvPhoto2 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_2);
		mIvPhoto3 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_3);
		mIvPhoto4 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_4);
		mIvPhoto5 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_5);
		mIvPhoto6 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_6);
		mIvPhoto7 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_7);
		mIvPhoto8 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_8);
		mIvPhoto9 = (ImageView) mHeadView.findViewById(R.id.img_msg_photo_9);
		mTvName = (TextView) mHeadView.findViewById(R.id.tv_share_detail_name);
		mTvTime = (TextView) mHeadView.findViewById(R.id.tv_share_detail_time);
		mTvContent = (TextView) mHeadView
				.findViewById(R.id.tv_share_detail_content);
		mTvCommentCount = (TextView) mHeadView
				.findViewById(R.id.tv_share_detail_comment_count);
		mTvPraiseCount = (TextView) mHeadView
				.findViewById(R.id.tv_share_detail_praise_num);
		// The header sits at list position 0, so comment i in mCommentList appears at position i +
		// 1. Every position lookup below subtracts one to match.
		list.addHeaderView(mHeadView, null, true);
		// 下拉刷新
		super.setRefreshLayout(swipeContainer);
		swipeContainer.setOnLoadListener(this);
		swipeContainer.setOnRefreshListener(this);
		swipeContainer.setIsOpenDown(false);
		mBaseAdapter = new CommonAdapter<Comment>(this, mCommentList,
				R.layout.comment_item) {
			@Override
			public void convert(ViewHolder helper, Comment item) {
				String name = item.getPublisher().getNewName();
				helper.setText(R.id.tv_share_comment_item_publisher, name);
				helper.setText(R.id.tv_share_comment_item_time,
						RelativeDateFormat.formatTime(item.getCreatedAt()));
				TextView comment = helper
						.getView(R.id.tv_share_comment_item_targetPublisher);

				// A reply is shown as the reply prefix, the target's name and then the text; a
				// top-level comment shows only its text.
				if (item.getTargetPublisher() != null) {
					String targetName = item.getTargetPublisher().getNewName();
					comment.setText("回复 " + targetName + ": " + item.getContent());
				} else {
					comment.setText(item.getContent());
				}
				ImageView ivHead = helper
						.getView(R.id.iv_comment_item_head);
				// A null or empty avatar falls back to the default head image.
				if (item.getPublisher().getAvatar() != null
						&& !item.getPublisher().getAvatar().equals("")) {
					setCircleBaskground(item.getPublisher().getAvatar(), ivHead);
				} else {
					ivHead.setImageResource(R.mipmap.default_head);
				}
			}
		};
		list.setAdapter(mBaseAdapter);
		// The dialog is closed by stopCusDialog in didSucceed, so whichever of the two requests
		// succeeds first dismisses it.
		waittingDialog();
		getData();
		// 评论列表的点击事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (position != 0) { // 按下的不是列表的头head区域
					// This is recorded for every tapped comment, but only a successful
					// DeleteCommentOperation reads it.
					mPosition = position - 1;
					// Only someone else's comment becomes the reply target; one's own is offered
					// for deletion and leaves the next send as it was.
					final String commentId = mCommentList.get(position - 1).getId();
					if (User.getCurrentUser().getId()
							.equals(mCommentList.get(position - 1)
									.getPublisher().getId())) {
						mDeleteCancelWindows = new DeleteCancelWindows(
								ShareDetailActivity.this, mRlytShareDetail);
						// The delete callback captures this comment's id for the request. The list
						// index removed on success is still taken from mPosition.
						mDeleteCancelWindows
								.setOperationInterface(new DeleteCancelWindows.OperationInterface() {

									@Override
									public void delete() {
										waittingDialog();
										DeleteCommentOperation deleteCommentOperation = new DeleteCommentOperation(
												commentId);
										deleteCommentOperation
												.startPostRequest(ShareDetailActivity.this);
									}
								});
					} else {
						int role;
						String replyName;

						mCommentId = commentId;
						mCommentUser = mCommentList.get(position - 1)
								.getPublisher();
						role = mCommentUser.getMobileRole();
						// The reply label is built from the publisher's role, by the same scheme
						// setData uses for the share's author. For example, a teacher whose baby
						// name is X gets "X老师".
						if (User.isPartentRole(role)) {
							replyName = mCommentUser.getBabyName() + "的"
									+ User.relation(mCommentUser.getRelation());
						} else if (User.isTeacherRole(role)) {
							replyName = mCommentUser.getBabyName() + "老师";
						} else if (User.isKindergartenLeaderRole(role)) {
							replyName = mCommentUser.getBabyName() + "园长";
						} else {
							replyName = mCommentUser.getBabyName() + "行政老师";
						}
						replyComment(replyName);
					}
				}
			}
		});
		mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				// Both branches return false. An empty field only shows a toast; otherwise the
				// same request send() makes goes out, with mCommentId deciding between a reply and
				// a top-level comment.
				if (TextUtils.isEmpty(mEtComment.getText())) {
					showShortToast(R.string.input_content);
					return false;
				} else {
					if (!isFastDoubleClick()) {
						// 发送消息
						waittingDialog();
						GetCommentOperation getCommentOperation = new GetCommentOperation(
								mShareId, mEtComment.getText().toString(),
								mCommentId);
						getCommentOperation.startPostRequest(ShareDetailActivity.this);
					}
					return false;
				}
			}
		});
		mImgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	/**
	 * 点开评论回复的位置
	 * 
	 * @param hint
	 *            提示信息
	 */
	private void replyComment(String hint) {
		// Only the hint and keyboard change here; the caller has already set mCommentId, which is
		// what actually makes the next send a reply.
		mEtComment.setHint("回复 " + hint + ":");
		mEtComment.setFocusable(true);
		mEtComment.setFocusableInTouchMode(true);
		mEtComment.requestFocus();
		InputMethodManager imm = (InputMethodManager)
				getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is requested twice, once through showSoftInput and once through
		// toggleSoftInput, both with SHOW_FORCED.
		imm.showSoftInput(mEtComment, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 发送评论
	 */
	@OnClick(R.id.tv_share_detail_send)
	public void send() {
		// The fast-click guard runs before the text is read, so a rapid second tap sends nothing
		// even when the field holds text.
		if (!isFastDoubleClick()) {
			String coment = mEtComment.getText().toString();
			if (TextUtils.isEmpty(coment)) {
				showShortToast(R.string.input_content);
			} else {
				waittingDialog();
				GetCommentOperation getCommentOperation = new GetCommentOperation(
						mShareId, coment, mCommentId);
				getCommentOperation.startPostRequest(ShareDetailActivity.this);
			}
		}
	}

	/**
	 * 点击删除分享
	 */
	@OnClick(R.id.img_right)
	public void deleteRigth() {
		// The delete window is built each time the button is tapped, and the share is removed only
		// through its delete callback.
		mDeleteCancelWindows = new DeleteCancelWindows(this, mRlytShareDetail);
		mDeleteCancelWindows
				.setOperationInterface(new DeleteCancelWindows.OperationInterface() {

					@Override
					public void delete() {
						waittingDialog();
						// The share's id is known from the start, so this works before the details
						// arrive.
						DeleteShareOperation deleteShareOperation = new DeleteShareOperation(
								mShareId);
						deleteShareOperation.startPostRequest(ShareDetailActivity.this);
					}
				});
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onRefresh() {
		// Reloads both the share and its comments; the refresh indicator stops in didSucceed.
		getData();
	}

	/**
	 * The two requests are independent, and each result is handled separately in didSucceed in
	 * whatever order it arrives.
	 */
	private void getData() {
		// 主体数据和评论数据
		GetShareDetailOperation getShareDetailOperation = new GetShareDetailOperation(
				mShareId);
		getShareDetailOperation.startPostRequest(this);
		GetShareCommentOperation getShareCommentOperation = new GetShareCommentOperation(
				mShareId);
		getShareCommentOperation.startPostRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		// The refresh indicator and the dialog are stopped for every successful operation, before
		// any dispatch by type.
		mRefreshLayout.stopRefresh();
		stopCusDialog();
		// Dispatch compares exact classes, so a subclass of any of these operations would match no
		// branch.
		if (operation.getClass().equals(GetShareDetailOperation.class)) {
			GetShareDetailOperation getShareDetailOperation = (GetShareDetailOperation) operation;
			if (null != getShareDetailOperation.mShare) {
				mShareDetail = getShareDetailOperation.mShare;
				setData();
			}
		} else if (operation.getClass().equals(GetShareCommentOperation.class)) {
			GetShareCommentOperation getShareCommentOperation = (GetShareCommentOperation) operation;
			if (null != getShareCommentOperation.mCommentList) {
				// The list is cleared and refilled in place, so it stays the same object that
				// initView handed to the adapter.
				if (mCommentList != null)
					mCommentList.clear();
				mCommentList.addAll(getShareCommentOperation.mCommentList);
				mBaseAdapter.notifyDataSetChanged();
			}
		} else if (operation.getClass().equals(GetCommentOperation.class)) {
			GetCommentOperation getCommentOperation = (GetCommentOperation) operation;
			// The new comment is built locally from the id and content the operation reports, not
			// fetched again. Inserting it at index 0 puts it at the top of the list.
			Comment comment = new Comment();
			comment.setPublisher(User.getCurrentUser());
			if (!getCommentOperation.mCommentId.equals("")) {
				comment.setTargetPublisher(mCommentUser);
			}
			comment.setCreatedAt(DataFormatUtils.getCurrentDetailDate());
			comment.setId(getCommentOperation.mId);
			comment.setContent(getCommentOperation.mContent);
			// Resetting the reply target makes the next send a top-level comment unless another
			// comment is tapped first.
			mCommentId = "";
			mCommentList.add(0, comment);
			mBaseAdapter.notifyDataSetChanged();
			mEtComment.setText("");
			mEtComment.setHint(R.string.say_something);
			try {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(mEtComment, InputMethodManager.SHOW_FORCED);
				imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
			} catch (Exception e) {
			}
			// The shown count is the local list size, not a server value.
			mTvCommentCount.setText(mCommentList.size() + "");
			mDirty = true;
		} else if (operation.getClass().equals(DeleteCommentOperation.class)) {
			// Removes the entry recorded at tap time in mPosition.
			mCommentList.remove(mPosition);
			mBaseAdapter.notifyDataSetChanged();
			showShortToast(R.string.delete_success);
			mTvCommentCount.setText(mCommentList.size() + "");
			mDirty = true;
		} else if (operation.getClass().equals(SharePraiseOperation.class)) {
			SharePraiseOperation sharePraiseOperation = (SharePraiseOperation) operation;
			// A true mIsPraise on the operation is treated as a praise being removed. For example,
			// a count of 5 becomes 4 and the icon switches off; a false value raises the count by
			// one instead.
			if (sharePraiseOperation.mIsPraise) {
				mPraiseCount = mPraiseCount - 1;
				mTvPraiseCount.setText(mPraiseCount + "");
				mIsPraise = false;
				mIvPraise.setImageResource(R.mipmap.praise_off);
			} else {
				mPraiseCount = mPraiseCount + 1;
				mTvPraiseCount.setText(mPraiseCount + "");
				mIsPraise = true;
				mIvPraise.setImageResource(R.mipmap.praise_on);
			}
			mDirty = true;
		} else if (operation.getClass().equals(
				ShareCollectOperation.class)) {
			ShareCollectOperation shareCollectOperation = (ShareCollectOperation) operation;
			// Same toggle rule as praise: a true flag on the operation means the share is now
			// uncollected. Either way, an event then tells the collect list to refresh.
			if (shareCollectOperation.mIsCollect) {
				mIsCollect = false;
				mIvCollect.setImageResource(R.mipmap.collect_off);
			} else {
				mIsCollect = true;
				mIvCollect.setImageResource(R.mipmap.collect_on);
			}
			// 通知收藏列表刷新
			EventBus.getDefault().post(OperationType.MyCollectList.getValue());
		} else if (operation.getClass().equals(
				DeleteShareOperation.class)) {
			// 通知分享列表刷新
			EventBus.getDefault().post(OperationType.SHARE.getValue());
			// The activity finishes directly, so no result intent is set on this path.
			finish();
		}
	}

	private void setData() {
		// Only the share's own author gets the "more" icon on the right image.
		if (mShareDetail
				.getKuser()
				.getId()
				.equals(User.getCurrentUser().getId())) {
			mImgRight.setImageResource(R.mipmap.more);
		}
		String name;
		// Type "0" shows the share's cover and title in the header. Any other type shows the
		// author's avatar and a role-based name, built like the reply labels.
		if (mShareDetail.getType().equals("0")) {
			if (mShareDetail.getCover() != null
					&& !mShareDetail.getCover().equals("")) {
				setCircleBaskground(mShareDetail.getCover(), mIvUserHead);
			} else {
				mIvUserHead.setImageResource(R.mipmap.default_head);
			}
			name =  mShareDetail.getTitle();
		} else {
			if (mShareDetail.getKuser().getAvatar() != null
					&& !mShareDetail.getKuser().getAvatar().equals("")) {
				setCircleBaskground(mShareDetail.getKuser().getAvatar(),
						mIvUserHead);
			} else {
				mIvUserHead.setImageResource(R.mipmap.default_head);
			}
			int role = mShareDetail.getKuser().getMobileRole();
			if (User.isPartentRole(role)) {
				name = mShareDetail.getKuser().getBabyName() + "的"
						+ User.relation(mShareDetail.getKuser().getRelation());
			} else if (User.isTeacherRole(role)) {
				name = mShareDetail.getKuser().getBabyName() + "老师";
			} else if (User.isKindergartenLeaderRole(role)) {
				name = mShareDetail.getKuser().getBabyName() + "园长";
			} else {
				name = mShareDetail.getKuser().getBabyName() + "行政老师";
			}
		}
		mTvName.setText(name);
		mTvTime.setText(RelativeDateFormat.formatTime(mShareDetail
				.getCreatedAt()));
		mTvContent.setText(mShareDetail.getContent());
		mTvCommentCount.setText(mShareDetail
				.getCommentCount());
		mTvPraiseCount.setText(mShareDetail
				.getPraiseCount());
		// Integer.valueOf throws NumberFormatException if the praise count string is not a decimal
		// integer.
		mPraiseCount = Integer
				.valueOf(mShareDetail.getPraiseCount());
		// "0" means not collected, and any other value counts as collected; the praised flag below
		// follows the same rule.
		if (mShareDetail.getCollected().equals("0")) {
			mIsCollect = false;
			mIvCollect.setImageResource(R.mipmap.collect_off);
		} else {
			mIsCollect = true;
			mIvCollect.setImageResource(R.mipmap.collect_on);
		}
		if (mShareDetail.getPraised().equals("0")) {
			mIsPraise = false;
			mIvPraise.setImageResource(R.mipmap.praise_off);
		} else {
			mIsPraise = true;
			mIvPraise.setImageResource(R.mipmap.praise_on);
		}
		// 数据处理
		ArrayList<ImageView> imgList = new ArrayList<>();
		imgList.clear();
		imgList.add(mIvPhoto1);
		imgList.add(mIvPhoto2);
		imgList.add(mIvPhoto3);
		imgList.add(mIvPhoto4);
		imgList.add(mIvPhoto5);
		imgList.add(mIvPhoto6);
		imgList.add(mIvPhoto7);
		imgList.add(mIvPhoto8);
		imgList.add(mIvPhoto9);

		// All nine slots are hidden first, so a refresh with fewer photos leaves no stale images
		// showing.
		for (int j = 0; j < imgList.size(); j++) {
			imgList.get(j).setVisibility(View.GONE);
		}
		ArrayList<String> picList = new ArrayList<>();
		if (null != mShareDetail.getSharingPhotos()) {
			final int picnum = mShareDetail.getSharingPhotos().size();
			// Each photo fills the slot with the same index. Only nine slots exist, so a share
			// with more than nine photos shows its first nine.
			for (int i = 0; i < picnum && i < imgList.size(); i++) {
				String url = mShareDetail.getSharingPhotos().get(i)
						.getOriginal();
				setImage(url, imgList.get(i));
				picList.add(url);
				imgList.get(i).setVisibility(View.VISIBLE);
				imgList.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tapped view's id is mapped back to its slot index and sent as the
						// starting position. For example, img_msg_photo_3 gives 2.
						int position=0;
						switch (v.getId()) {
						case R.id.img_msg_photo_1:
							position=0;
							break;
						case R.id.img_msg_photo_2:
							position=1;
							break;
						case R.id.img_msg_photo_3:
							position=2;
							break;
						case R.id.img_msg_photo_4:
							position=3;
							break;
						case R.id.img_msg_photo_5:
							position=4;
							break;
						case R.id.img_msg_photo_6:
							position=5;
							break;
						case R.id.img_msg_photo_7:
							position=6;
							break;
						case R.id.img_msg_photo_8:
							position=7;
							break;
						case R.id.img_msg_photo_9:
							position=8;
							break;
						default:
							break;
						}

						Intent intent = new Intent(ShareDetailActivity.this, SharePhotoDetailActivity.class);
						// The photo viewer receives the share's whole photo list, including any
						// photos beyond the nine shown.
						intent.putExtra("message_extra_key", (Serializable) mShareDetail
								.getSharingPhotos());
						intent.putExtra("message_extra_key2", position);
						intent.putExtra("message_extra_key3", "分享照片");
						intent.putExtra("operatorId", "share");
						startActivity(intent);
					}
				});
			}
		}
	}
}
