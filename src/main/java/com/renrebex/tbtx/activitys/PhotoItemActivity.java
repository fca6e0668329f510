/*
 * Pages through the photos of one album, one PhotoShowFragment per photo, starting at the index
 * passed in the intent. The title shows "page/count". The more menu can share the current photo,
 * save it to DCIM/Camera through an xUtils download, or delete it after a confirmation. The
 * activity is registered on EventBus from onCreate to onDestroy; a RefreshPhoto string event
 * reloads the album's photo list, and didSucceed then brings the pages and title in line with it.
 * A successful delete posts RefreshPhoto and finishes the activity.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.fragment.PhotoShowFragment;
import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DelPhotoOperation;
import com.renrebex.tbtx.operation.PhotoListOperation;
import com.renrebex.tbtx.tools.AlbumPhotoShowWindows;
import com.renrebex.tbtx.tools.ViewPagerFixed;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoItemActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_name)
    TextView mTvName;

    FragmentManager fragmentManager;
    private FragmentPagerAdapter mAdapter;

    /**
     * 图片的内容集合
     */
    private ArrayList<Photo> mPhotoList;
    /**
     * 当前页
     */
    private int mIndex;

    /**
     * 添加的Fragment的集合
     */
    private List<Fragment> mFragments;

    private AlbumPhotoShowWindows mWindows;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme1);//初始化theme前调用
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        ButterKnife.bind(this);
        super.initBaseView();

        initView();
        // Registering makes onEventMainThread receive String events, including the RefreshPhoto
        // posted by PhotoDetailActivity and by this class itself.
        EventBus.getDefault().register(this);//订阅者
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        if (intent != null) {
            // When an intent is present, it must carry the photo list, because size() is called on
            // it right away. The start index defaults to 0. For example, index 2 of 5 photos shows
            // "3/5".
            mPhotoList = (ArrayList<Photo>) intent.getSerializableExtra("message_extra_key");
            mIndex = intent.getIntExtra("message_extra_key2", 0);
            String albumName = intent.getStringExtra("message_extra_key3");
            mTvName.setText(albumName);
            mTvTitle.setText(mIndex + 1 + "/" + mPhotoList.size());
            // mAlbumId keys the reload in getPhotoList; mOperatorId is handed to the more menu.
            mOperatorId = intent.getStringExtra("operatorId");
            mAlbumId = intent.getStringExtra("albumId");
        }

        mFragments = new ArrayList<Fragment>();

        // Serves the prebuilt fragments in mFragments, so the page count always equals that list's
        // size.
        mAdapter = new FragmentPagerAdapter(fragmentManager) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, which is
            // needed after the reload drops pages.
            @Override
            public int getItemPosition(Object object) {
                //always refresh views on notifyDataSetChanged
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                return mFragments.get(position);
            }

        };

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // mPosition is the index into mPhotoList that share, save and delete act on.
                mPosition = position;
                mTvTitle.setText((position + 1) + "/" + mFragments.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        initFragment();
    }

    /**
     * Only the RefreshPhoto value triggers a reload; any other string is ignored.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.RefreshPhoto.getValue())) {
            getPhotoList();
        }
    }

    private void getPhotoList() {
        PhotoListOperation photoListOperation = new PhotoListOperation(mAlbumId);
        photoListOperation.startPostRequest(this);
    }
    @OnClick(R.id.img_back)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.img_more)
    public void onMore() {
        // A new menu window is built on each tap, with callbacks that read the photo at mPosition
        // when chosen.
        mWindows = new AlbumPhotoShowWindows(this, mViewPager, mOperatorId);
        mWindows.setOperationInterface(new AlbumPhotoShowWindows.OperationInterface() {
            @Override
            public void shareWechat() {

                MyApplication.showShare(PhotoItemActivity.this, true, mPhotoList.get(mPosition).getId() + "",
                        getString(R.string.app_name), mPhotoList.get(mPosition).getOriginal());
            }

            @Override
            public void save() {

                http = new HttpUtils();
                String url = mPhotoList.get(mPosition).getOriginal();
                url = url + "!thumbnail.album.photo";
                // The file name uses the current time in milliseconds, so each save writes a new
                // file.
                SD_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
                http.download(url, SD_PATH, true, true, new RequestCallBack<File>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        //通知相册更新
                        MediaScannerConnection.scanFile(PhotoItemActivity.this, new String[]{responseInfo.result.getPath()},
                                null, null);
                        stopCusDialog();
                        showShortToast("保存完毕");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showShortToast("保存失败");
                    }
                });
            }

            @Override
            public void delete() {
                // No bundle is needed, because onBuilderExcute deletes the photo at mPosition.
                setBuilder("操作", "是否删除?", null, PhotoItemActivity.this);
            }
        });
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        String photoId = mPhotoList.get(mPosition).getId();
        waittingDialog();
        // The page index travels with the photo id in the delete request.
        DelPhotoOperation delPhotoOperation = new DelPhotoOperation(photoId, mPosition);
        delPhotoOperation.startPostRequest(PhotoItemActivity.this);
    }

    /**
     * Each fragment gets its photo under "message_extra_key". The adapter is set only after all
     * fragments exist, and the pager then jumps to the start index.
     */
    private void initFragment() {
        for (int i = 0; i < mPhotoList.size(); i++) {
            Photo photosEntity = mPhotoList.get(i);
            // 添加fragment
            PhotoShowFragment imageDetailFragment = new PhotoShowFragment();
            Bundle args = new Bundle();
            args.putSerializable("message_extra_key", photosEntity);
            imageDetailFragment.setArguments(args);
            mFragments.add(imageDetailFragment);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
    }

    private String SD_PATH = "";
    /**
     * The current page, kept in step with the pager by onPageSelected.
     */
    private int mPosition = 0;
    private HttpUtils http;
    private String mOperatorId = "";
    private String mAlbumId = "";

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // This post also reaches this activity's own onEventMainThread and starts a reload. The
        // activity then finishes, so the !isFinishing() check drops that reload's result.
        if (operation.getClass().equals(DelPhotoOperation.class)) {
            showShortToast(R.string.del_success);
            EventBus.getDefault().post(OperationType.RefreshPhoto.getValue());
            finish();
        } else if (operation.getClass().equals(PhotoListOperation.class) && !isFinishing()) {
            // The photo list is replaced; pages past its end are dropped and each page left shows
            // the photo of its index, so pages, count and indexes match the list again.
            mPhotoList.clear();
            PhotoListOperation photoListOperation = (PhotoListOperation) operation;
            if (photoListOperation.mPhotoList != null)
                mPhotoList.addAll(photoListOperation.mPhotoList);
            // For example, 5 pages and a new list of 3 remove pages 4 and 3. If the new list is
            // longer, the extra photos get no page.
            while (mFragments.size() > mPhotoList.size())
                mFragments.remove(mFragments.size() - 1);
            for (int position = 0; position < mFragments.size(); position++) {
                PhotoShowFragment photoShowFragment = (PhotoShowFragment) mFragments.get(position);
                // The argument is rewritten so that a later read of it sees the new photo;
                // refreshView updates the view that already exists.
                photoShowFragment.getArguments().putSerializable("message_extra_key", mPhotoList.get(position));
                photoShowFragment.refreshView(mPhotoList.get(position));
            }
            mAdapter.notifyDataSetChanged();
            // For example, current item 1 with 3 pages shows "2/3".
            mTvTitle.setText(mViewPager.getCurrentItem() + 1 + "/" + mFragments.size());

        }
    }
}
