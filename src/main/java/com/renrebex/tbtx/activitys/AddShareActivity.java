/*
 * Screen for posting a share made of text and optional photos. The photos are held in the static
 * mPhotoList and shown in the grid by PicGridAdapter. The extra cell after the last photo opens
 * the picker popup, and any other cell opens a preview. Send requires text: with no photos it
 * posts at once; otherwise upload sends the photos and counts the callbacks until every photo has
 * answered, then posts their URLs joined with commas. On success it posts the SHARE value on
 * EventBus and closes.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.PicGridAdapter;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.operation.AddShareOperation;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.AlbumDetailWindows;
import com.renrebex.tbtx.tools.MyGridView;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加分享
 */
public class AddShareActivity extends BaseActivity {
    @Bind(R.id.llyt_add_share)
    LinearLayout mLlytShare;//父容器
    @Bind(R.id.et_add_share_content)
    EditText etAddShareContent;
    @Bind(R.id.gv_photo_list)
    MyGridView gvPhotoList;

    private final int EDIT_ALBUM = 9;

    /**
     * Static, so it is shared across instances; initView replaces it with a new empty list each
     * time the screen is created.
     */
    public static List<PhotoInfo> mPhotoList;
    private Album mAlbum;
    private PicGridAdapter mPicGridAdapter;
    private AlbumDetailWindows mWindows;
    /**
     * Counts upload callbacks whether they succeed or fail; isSuccess turns false as soon as any
     * one of them fails.
     */
    private int num = 0;//已返回结果的上传数量
    private boolean isSuccess = true;

    /**
     * Collects the uploaded URLs, each followed by a comma.
     */
    private String mUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_share);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid whenever the screen returns to the front.
        if (mPicGridAdapter != null) {
            mPicGridAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {

        mTvTitle.setText(R.string.share_content);
        mTvRigthTitle.setText(R.string.send);
        mTvRigthTitle.setOnClickListener(this);

        mPhotoList = new ArrayList<PhotoInfo>();
        mPicGridAdapter = new PicGridAdapter(this, mPhotoList);
        gvPhotoList.setAdapter(mPicGridAdapter);
        gvPhotoList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gvPhotoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position one past the last photo is the add cell. For example, with 3 photos
                // position 3 opens the popup and positions 0–2 open the preview.
                if (position == mPhotoList.size()) {
                    hideKey();
                    popup();
                } else {
                    Intent intent = new Intent(AddShareActivity.this, PhotoPreviewActivity.class);
                    intent.putExtra("message_extra_key2", position);
                    intent.putExtra("message_extra_key3", "分享照片");
                    intent.putExtra("operatorId", "share");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Send is handled under the tv_desc id; every other click is left to super.onClick.
            case R.id.tv_desc:
                if (TextUtils.isEmpty(etAddShareContent.getText())) {
                    showShortToast(R.string.input_content);
                } else {
                    hideKey();
                    // With no photos the share is posted with an empty URL string.
                    if (mPhotoList == null || mPhotoList.size() == 0) {
                        waittingDialog();
                        AddShareOperation addShareOperation = new AddShareOperation(etAddShareContent.getText().toString(), "");
                        addShareOperation.startPostRequest(AddShareActivity.this);
                    } else {
                        upload();
                    }

                }
                break;
            default:
                break;
        }
    }

    private void popup() {//添加照片对话框
        mWindows = new AlbumDetailWindows(this, mLlytShare, "share", mPhotoList);
        mWindows.setOperationInterface(new AlbumDetailWindows.OperationInterface() {
            @Override
            public void delAlbum() {
                setBuilder("操作", "是否删除相册?", null, AddShareActivity.this);
            }

            @Override
            public void editAlbum() {
            }

            @Override
            public void photoList(int reqeustCode, List<PhotoInfo> resultList) {//选取照片回调
                // Camera results are appended to the list; results from other sources replace it.
                if (mPhotoList != null && reqeustCode != AlbumDetailWindows.REQUEST_CAMERA) {
                    mPhotoList.clear();
                }
                mPhotoList.addAll(resultList);
                mPicGridAdapter.notifyDataSetChanged();
            }
        });
    }


    private void upload() {
        // Counters and URLs are reset so that a send after a failed upload starts fresh.
        num = 0;
        isSuccess = true;
        mUrl = "";
        waittingDialog();
        UploadPhotoToYouPai uploadPhotoToYouPai = new UploadPhotoToYouPai();
        uploadPhotoToYouPai.setOperationInterface(new UploadPhotoToYouPai.OperationInterface() {
            @Override
            public void uploadResult(boolean result, String url) {
                num++;
                if (result) {
                    mUrl += url + ",";
                } else {
                    isSuccess = false;
                }
                // Completion is detected by the count reaching the list size. With 3 photos, the
                // third callback decides whether to post or report failure.
                if (num == mPhotoList.size()) {
                    if (isSuccess) {
                        // Drops the trailing comma, turning "a,b," into "a,b".
                        mUrl = mUrl.substring(0, mUrl.lastIndexOf(","));
                        AddShareOperation addShareOperation = new AddShareOperation(etAddShareContent.getText().toString(), mUrl);
                        // The waiting dialog stays open until didSucceed closes it.
                        addShareOperation.startPostRequest(AddShareActivity.this);
                    } else {
                        // A single failure discards all uploaded URLs. The dialog is closed so the
                        // user can press send again.
                        stopCusDialog();
                        showShortToast("上传失败，请重新上传");
                    }
                }

            }
        });
        uploadPhotoToYouPai.upload(mPhotoList);
    }


    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if (operation.getClass().equals(AddShareOperation.class)) {//添加分享
            showShortToast(R.string.upload_success);
            // Tells EventBus subscribers that a share was added before this screen closes.
            EventBus.getDefault().post(OperationType.SHARE.getValue());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
