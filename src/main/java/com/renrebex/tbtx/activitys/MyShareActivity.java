/*
 * Shows one user's shares as a paged list with pull-down refresh and pull-up loading, and lets a
 * long click delete a share. The user is the one named in the intent, or else the current user.
 * initView fixes that user, wires the RefreshLayout and the adapter, and posts the first load.
 * getData and onBuilderExcute send list and delete requests, and both answer in didSucceed, which
 * updates mShareList and the adapter. mPage decides whether a reply replaces the list or adds to
 * it. onRefresh, onLoad and the SHARE EventBus event each set mPage before they reload.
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
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DeleteShareOperation;
import com.renrebex.tbtx.operation.MyShareListOperation;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享
 */
public class MyShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * Holds every loaded page in order. The adapter reads this same list, so it changes only
     * together with notifyDataSetChanged.
     */
    private List<Share> mShareList;
    private BaseAdapter mBaseAdapter;
    /**
     * Zero-based page sent with each list request. It starts at 0, is reset to 0 by refresh and by
     * the SHARE event, and onLoad raises it by one.
     */
    private int mPage;
    /**
     * Id of the share last long-clicked, read by the delete request and by its reply.
     */
    private String mId = "";
    /**
     * Whose shares are listed, fixed once in initView.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initBaseView and ButterKnife.bind, because both look views up
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        super.initBaseView();
        ButterKnife.bind(this);
        // Registering here lets onEventMainThread receive events until onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTvTitle.setText(R.string.my_share);
        initView();
    }

    private void initView() {
        mShareList = new ArrayList<>();

        // A userId extra means another user's shares, titled with the userName extra. Without it
        // the list shows the current user's own shares.
        if (getIntent().getStringExtra("userId") != null) {
            mUserId = getIntent().getStringExtra("userId");
            String name = getIntent().getStringExtra("userName");
            mTvTitle.setText(name + "的分享");
        } else {
            mUserId = User.getCurrentUser().getId();
            mTvTitle.setText(R.string.my_share);
        }

        // Gives the base class this layout as mRefreshLayout, which didSucceed uses to stop the
        // spinner.
        super.setRefreshLayout(mSwipeContainer);

        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Pull-up loading stays off until a reply brings a full page of 20.
        mSwipeContainer.setIsOpenDown(false);
        // Thread.run calls the wrapped Runnable, so the code runs on the UI thread once the view's
        // queue reaches it. The spinner then shows and the first page is requested.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));

        mBaseAdapter = new CommonAdapter<Share>(this, mShareList, R.layout.share_item) {
            @Override
            public void convert(ViewHolder helper, final Share item) {
                ImageView ivHead = helper.getView(R.id.img_share_user_head);
                String name;
                String type = item.getType();

                // Type "0" shares show their own cover and title. Other shares show the posting
                // user's avatar and a name built from the baby name and the role.
                if (type.equals("0")) {
                    if (item.getCover() != null && !item.getCover().equals("")) {
                        setCircleBaskground(item.getCover(), ivHead);
                    } else {
                        ivHead.setImageResource(R.mipmap.default_head);
                    }
                    name = item.getTitle();
                } else {
                    int role = item.getKuser().getMobileRole();

                    // Parents read as the baby name, "的" and the relation. Teachers and leaders
                    // get a title suffix. Any other role falls to "行政老师".
                    if (User.isPartentRole(role)) {
                        name = item.getKuser().getBabyName() + "的" + User.relation(item.getKuser().getRelation());
                    } else if (User.isTeacherRole(role)) {
                        name = item.getKuser().getBabyName() + "老师";
                    } else if (User.isKindergartenLeaderRole(role)) {
                        name = item.getKuser().getBabyName() + "园长";
                    } else {
                        name = item.getKuser().getBabyName() + "行政老师";
                    }

                    if (item.getKuser().getAvatar() != null && !item.getKuser().getAvatar().equals("")) {
                        setCircleBaskground(item.getKuser().getAvatar(), ivHead);
                    } else {
                        ivHead.setImageResource(R.mipmap.default_head);
                    }
                }

                helper.setText(R.id.tv_share_item_name, name);
                helper.setText(R.id.tv_share_item_time, RelativeDateFormat.formatTime(item.getCreatedAt()));
                helper.setText(R.id.tv_share_item_content, item.getContent());
                helper.setText(R.id.tv_share_item_praise_num, item.getPraiseCount());
                helper.setText(R.id.tv_share_item_comment_num, item.getCommentCount());

                final ImageView img1 = helper.getView(R.id.img_msg_photo_1);
                ImageView img2 = helper.getView(R.id.img_msg_photo_2);
                ImageView img3 = helper.getView(R.id.img_msg_photo_3);
                ImageView img4 = helper.getView(R.id.img_msg_photo_4);
                ImageView img5 = helper.getView(R.id.img_msg_photo_5);
                ImageView img6 = helper.getView(R.id.img_msg_photo_6);
                ImageView img7 = helper.getView(R.id.img_msg_photo_7);
                ImageView img8 = helper.getView(R.id.img_msg_photo_8);
                ImageView img9 = helper.getView(R.id.img_msg_photo_9);
                ArrayList<ImageView> imgList = new ArrayList<>();
                imgList.add(img1);
                imgList.add(img2);
                imgList.add(img3);
                imgList.add(img4);
                imgList.add(img5);
                imgList.add(img6);
                imgList.add(img7);
                imgList.add(img8);
                imgList.add(img9);

                // Rows are recycled, so all nine slots are hidden first and only slots with a
                // photo are shown again. Otherwise a row could keep a previous share's pictures.
                for (int j = 0; j < imgList.size(); j++) {
                    imgList.get(j).setVisibility(View.GONE);
                }

                final ArrayList<String> picList = new ArrayList<>();

                if (item.getSharingPhotos() != null) {
                    final int picnum = item.getSharingPhotos().size();
                    // Only nine slots exist, so a share with more than nine photos shows its first
                    // nine.
                    for (int i = 0; i < picnum && i < imgList.size(); i++) {
                        String url = item.getSharingPhotos().get(i).getOriginal();
                        // Skips reloading when the slot's tag already equals this URL, so a
                        // recycled view showing the same photo is not fetched again.
                        if (!url.equals(imgList.get(i).getTag())) {
                            setImage(url, imgList.get(i));
                        }

                        picList.add(url);
                        imgList.get(i).setVisibility(View.VISIBLE);
                        imgList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = 0;
                                // Finds the tapped slot's index from its view id. Tapping
                                // img_msg_photo_3 gives 2, so the detail screen opens the full
                                // photo list at its third picture.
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

                                Intent intent = new Intent(MyShareActivity.this, SharePhotoDetailActivity.class);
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
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the id because the confirm dialog answers later, through
                // onBuilderExcute.
                mId = mShareList.get(position).getId();
                // Returning true consumes the long click, so no item click follows it.
                setBuilder("操作", "是否删除分享?", null, MyShareActivity.this);
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap opens the detail screen by share id.
                Intent intent = new Intent(MyShareActivity.this, ShareDetailActivity.class);
                intent.putExtra("shareId", mShareList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        // Shows the waiting dialog and posts the delete for mId. The reply returns to didSucceed,
        // which closes the dialog.
        waittingDialog();
        DeleteShareOperation deleteShareOperation = new DeleteShareOperation(mId);
        deleteShareOperation.startPostRequest(this);
    }

    private void getData() {
        // Requests page mPage of mUserId's shares. The result arrives in didSucceed.
        MyShareListOperation getShareListOperation = new MyShareListOperation(mPage, mUserId);
        getShareListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Both request kinds reply here, so the waiting dialog and the refresh spinner are stopped
        // first, whichever request it was.
        stopCusDialog();
        mRefreshLayout.stopRefresh();

        if (operation.getClass().equals(MyShareListOperation.class)) {
            MyShareListOperation getShareListOperation = (MyShareListOperation) operation;

            if (getShareListOperation.mShareList != null) {
                // Page 0 replaces the list and later pages are added to its end. A null result
                // leaves the list and pull-up loading as they were.
                if (mShareList != null && mPage == 0) {
                    mShareList.clear();
                }
                mShareList.addAll(getShareListOperation.mShareList);
                mBaseAdapter.notifyDataSetChanged();

                // Only a full page of 20 or more suggests more data. If page 0 returns 20, pull-up
                // turns on. If onLoad's page 1 then returns 7, the list grows to 27 and pull-up
                // turns off.
                if (getShareListOperation.mShareList.size() >= 20) {
                    mSwipeContainer.setIsOpenDown(true);
                } else {
                    mSwipeContainer.setIsOpenDown(false);
                }
            }
        } else if (operation.getClass().equals(DeleteShareOperation.class)) {
            // Removes the share of the deleted id, wherever a reload since the long click has put
            // it.
            for (int i = 0; i < mShareList.size(); i++) {
                // Only the first matching share is removed, and the adapter is refreshed even if
                // none matched.
                if (mShareList.get(i).getId().equals(mId)) {
                    mShareList.remove(i);
                    break;
                }
            }
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // Moves to the next page before asking, so the reply is added to the list instead of
        // replacing it.
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Back to page 0, so the reply replaces the list. Pull-up stays off until that reply shows
        // a full page.
        mPage = 0;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views and leaves EventBus, so this finished activity gets no more events.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Only the SHARE operation value reloads the first
     * page, without showing the spinner. Any other string is ignored.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.SHARE.getValue())) {
            mPage = 0;
            mSwipeContainer.setIsOpenDown(false);
            getData();
        }
    }
}
