/*
 * Shows one album's photos in a three-column grid, loads them from the server, and offers album
 * actions from a top-right menu. initView reads the Album extra and posts a refresh that calls
 * getPhotoList. Each PhotoListOperation, UploadPhotoOperation or DelAlbumOperation reports back
 * through didSucceed, which stops the spinner and dialog and then branches on the operation's
 * class. Pull-to-refresh, load-more and a RefreshPhoto event bus message all re-run getPhotoList.
 * The popup menu can delete the album after a confirmation, open EditAlbumActivity for a result,
 * or upload picked photos and send their joined URLs to the server.
 */
package com.renrebex.tbtx.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.GridAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DelAlbumOperation;
import com.renrebex.tbtx.operation.PhotoListOperation;
import com.renrebex.tbtx.operation.UploadPhotoOperation;
import com.renrebex.tbtx.tools.AlbumDetailWindows;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.swipe_container)
    RefreshLayout swipeContainer;
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place, never reassigned.
     * It is also passed whole to PhotoItemActivity and EditAlbumActivity.
     */
    private List<Photo> mPhotoList;
    private BaseAdapter mBaseAdapter;
    /**
     * Wraps mBaseAdapter so the ListView shows its items in rows of three cells.
     */
    private GridAdapter<BaseAdapter> mGridAdapter;
    private Album mAlbum;
    private AlbumDetailWindows mWindows;

    /**
     * Request code for EditAlbumActivity, matched again in onActivityResult.
     */
    private final int EDIT_ALBUM = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife binds swipeContainer and initBaseView finds mTvTitle before
        // initView uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
        EventBus.getDefault().register(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // The "album" extra is required; without it the next line throws on a null mAlbum.
        mAlbum = (Album) getIntent().getSerializableExtra("album");
        mTvTitle.setText(mAlbum.getName());
        setSwipeRefreshLayout(swipeContainer);
        super.setRefreshLayout(swipeContainer);
        swipeContainer.setOnLoadListener(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setIsOpenDown(false);
        //实现小菊花效果
        swipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                //联网查询数据
                getPhotoList();
            }
        }));
        mPhotoList = new ArrayList<>();
        mBaseAdapter = new CommonAdapter<Photo>(this, mPhotoList, R.layout.common_img) {
            @Override
            public void convert(ViewHolder helper, Photo item) {
                ImageView img = helper.getView(R.id.img_common);
                // Square cells a third of the screen wide minus 2 px, e.g. a 1080 px wide device
                // gives 1080 / 3 - 2 = 358 px per side. The cast requires the image's parent in
                // common_img to be a LinearLayout.
                int width = OftenUseTools.getDeviceWidth(PhotoListActivity.this) / 3 - 2;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                img.setLayoutParams(layoutParams);
                setImage(item.getOriginal(), img);
            }
        };
        mGridAdapter = new GridAdapter<>(this, mBaseAdapter);
        mGridAdapter.setNumColumns(3);
        list.setAdapter(mGridAdapter);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // realPos is passed on as the starting index into the full photo list that
        // PhotoItemActivity receives.
        mGridAdapter.setOnItemClickListener(new GridAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(int pos, int realPos) {
                Intent intent = new Intent(PhotoListActivity.this, PhotoItemActivity.class);
                intent.putExtra("message_extra_key", (Serializable) mPhotoList);
                intent.putExtra("message_extra_key2", realPos);
                intent.putExtra("message_extra_key3", mAlbum.getName());
                intent.putExtra("operatorId", mAlbum.getOperatorId());
                intent.putExtra("albumId", mAlbum.getId());
                startActivity(intent);
            }
        });
        //更多按钮处理
        int role = User.getCurrentUser().getMobileRole();
        mImgRight.setBackgroundResource(R.drawable.more);
        mImgRight.setOnClickListener(this);
        switch (role) {
            case 0:
                mImgRight.setVisibility(View.GONE);
                break;
            case 1:
                mImgRight.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                // A null operatorId on the album would throw here.
                if (!mAlbum.getOperatorId().equals(User.getCurrentUser().getId())) {
                    mImgRight.setVisibility(View.GONE);
                }
                break;
            case 4:
                mImgRight.setVisibility(View.GONE);
                break;
            case 7:
                mImgRight.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_right:
                popup();
                break;
        }
    }

    //顶部弹出悬浮窗
    private void popup() {
        // A new window and listener are created on every tap, so the upload counters below start
        // fresh for each popup.
        mWindows = new AlbumDetailWindows(this, mSwipeRefreshLayout, mAlbum.getOperatorId());
        mWindows.setOperationInterface(new AlbumDetailWindows.OperationInterface() {
            // Shared across the per-photo upload callbacks of one batch: num counts finished
            // uploads, isSuccess turns false on any failure, and mUrl collects the returned URLs.
            private int num = 0;
            private boolean isSuccess = true;
            private String mUrl = "";

            @Override
            public void delAlbum() {
                // This only asks for confirmation; the deletion request itself is sent from
                // onBuilderExcute.
                setBuilder("操作", "是否删除相册?", null, PhotoListActivity.this);
            }

            @Override
            public void editAlbum() {
                Intent intent = new Intent(PhotoListActivity.this, EditAlbumActivity.class);
                intent.putExtra("message_extra_key", mAlbum);
                intent.putExtra("message_extra_key2", (Serializable) mPhotoList);
                // The edited album comes back through onActivityResult under EDIT_ALBUM.
                startActivityForResult(intent, EDIT_ALBUM);
            }

            @Override
            public void photoList(final int reqeustCode, final List<PhotoInfo> resultList) {
                // Reset so that a second batch picked from the same popup does not inherit the
                // counts or URLs of the first.
                num = 0;
                isSuccess = true;
                mUrl = "";
                waittingDialog();
                UploadPhotoToYouPai uploadPhotoToYouPai = new UploadPhotoToYouPai();
                uploadPhotoToYouPai.setOperationInterface(new UploadPhotoToYouPai.OperationInterface() {
                    @Override
                    public void uploadResult(boolean result, String url) {
                        // Completion is detected by count, not by order, so callbacks may arrive
                        // in any order.
                        num++;
                        if (result) {
                            mUrl = mUrl + url + ",";
                        } else {
                            isSuccess = false;
                        }
                        if (num == resultList.size()) {
                            if (isSuccess) {
                                // Example: three successful uploads returning a, b and c build
                                // "a,b,c,", and trimming at the last comma sends "a,b,c". If any
                                // upload fails, nothing is sent and the dialog is closed with a
                                // toast.
                                mUrl = mUrl.substring(0, mUrl.lastIndexOf(","));
                                //提交服务器
                                UploadPhotoOperation uploadPhotoOperation = new UploadPhotoOperation(mAlbum.getId(),
                                        mUrl);
                                // The server's reply lands in didSucceed's UploadPhotoOperation
                                // branch, which reloads the grid.
                                uploadPhotoOperation.startPostRequest(PhotoListActivity.this);
                            } else {
                                stopCusDialog();
                                showShortToast("上传失败，请重新上传");
                            }
                        }
                    }
                });
                uploadPhotoToYouPai.upload(resultList);
            }
        });
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        // The waiting dialog is closed by stopCusDialog in didSucceed.
        waittingDialog();
        DelAlbumOperation delAlbumOperation = new DelAlbumOperation
                (mAlbum.getId());
        delAlbumOperation.startPostRequest(PhotoListActivity.this);
    }

    /**
     * EventBus delivers posted String events here on the main thread. PhotoPreviewActivity posts
     * RefreshPhoto after deleting a photo.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.RefreshPhoto.getValue()))
            getPhotoList();
    }

    /**
     * Always reloads the whole album; there is no paging, so refresh and load-more request the
     * same data. The result arrives asynchronously in didSucceed.
     */
    private void getPhotoList() {
        PhotoListOperation photoListOperation = new PhotoListOperation(mAlbum.getId());
        photoListOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Both the swipe spinner and the waiting dialog are stopped whichever operation succeeded.
        swipeContainer.stopRefresh();
        stopCusDialog();
        // The exact class is compared, so a subclass of these operations would match no branch.
        if (operation.getClass().equals(PhotoListOperation.class)) {
            mPhotoList.clear();
            PhotoListOperation photoListOperation = (PhotoListOperation) operation;
            // A null photo list from the server leaves the grid empty rather than showing stale
            // items.
            if (photoListOperation.mPhotoList != null)
                mPhotoList.addAll(photoListOperation.mPhotoList);
            // The inner adapter is the one notified; the grid wraps it.
            mBaseAdapter.notifyDataSetChanged();
        } else if (operation.getClass().equals(UploadPhotoOperation.class)) {
            showShortToast("上传成功");
            getPhotoList();
        } else if (operation.getClass().equals(DelAlbumOperation.class)) {
            showShortToast(R.string.del_success);
            // Tells album list screens to reload before this screen closes on a deleted album.
            EventBus.getDefault().post(OperationType.RefreshAlbum.getValue());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoad() {
        // Load-more reloads the full list, because getPhotoList takes no page argument.
        getPhotoList();
    }

    @Override
    public void onRefresh() {
        getPhotoList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only EditAlbumActivity's OK result is handled; it must return a non-null "album" extra,
        // or the title update throws.
        if (resultCode == RESULT_OK && requestCode == EDIT_ALBUM) {
            mAlbum = (Album) data.getSerializableExtra("album");
            mTvTitle.setText(mAlbum.getName());
        }
    }
}
