/*
 * Full-screen pager over a list of shared photos passed in the Intent, opened at a given index.
 * initView copies each Photo's original path into a PhotoInfo. initFragment then creates one
 * PhotoPreviewFragment per entry and sets the adapter and the starting page, while the page
 * listener keeps mPosition and the "n/total" title in step. onMore opens a menu window whose
 * actions read mPosition: share hands the current photo to MyApplication.showShare, and save
 * downloads it into the camera folder and registers it with the media scanner.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.fragment.PhotoPreviewFragment;
import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.AlbumPhotoShowWindows;
import com.renrebex.tbtx.tools.ViewPagerFixed;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePhotoDetailActivity extends BaseActivity {

    @Bind(R.id.img_more)
    ImageView mIvMore;

    @Bind(R.id.viewpager)
    ViewPagerFixed mViewPager;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private AlbumPhotoShowWindows mWindows;
    /**
     * Index of the shown page, updated in onPageSelected; the menu actions use it to pick the
     * photo.
     */
    private int mPosition = 0;
    private String SD_PATH = "";
    private HttpUtils http;
    @Bind(R.id.tv_name)
    TextView mTvName;
    private List<Fragment> mFragments;
    FragmentManager fragmentManager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Starting page from the Intent, 0 when the extra is absent.
     */
    private int mIndex;
    /**
     * Parallel to mShareList: entry i holds the original path of photo i.
     */
    private List<PhotoInfo> mPhotoInfo;
    private List<Photo> mShareList;
    private String mOperatorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the window and layout
        // are created with it.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView() {
        mPhotoInfo = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();

        if (intent != null) {
            // The extras hold the Photo list, the start index and the album name. The title shows
            // a 1-based position, e.g. index 2 of 5 photos reads "3/5".
            mShareList = (ArrayList<Photo>) intent.getSerializableExtra("message_extra_key");
            mIndex = intent.getIntExtra("message_extra_key2", 0);
            String albumName = intent.getStringExtra("message_extra_key3");
            mTvName.setText(albumName);
            mTvTitle.setText(mIndex + 1 + "/" + mShareList.size());
            mOperatorId = intent.getStringExtra("operatorId");
        }

        for (int i = 0; i < mShareList.size(); i++) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(mShareList.get(i).getOriginal());
            mPhotoInfo.add(photo);
        }
        mFragments = new ArrayList<Fragment>();

        // The adapter returns the fragments already in mFragments by position, and POSITION_NONE
        // makes the pager recreate every page on notifyDataSetChanged.
        mAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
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
                mPosition = position;
                // Uses the fragment count, which equals the photo count once initFragment has run.
                mTvTitle.setText(position + 1 + "/" + mFragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called last because it needs mPhotoInfo filled and mAdapter created.
        initFragment();
    }

    @OnClick(R.id.img_back)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.img_more)
    public void onMore() {
        // A new window is built on each tap; its callbacks read mPosition when an action is
        // chosen, so they act on the page shown at that time.
        mWindows = new AlbumPhotoShowWindows(this, mViewPager, "sharePhoto");
        mWindows.setOperationInterface(new AlbumPhotoShowWindows.OperationInterface() {
            @Override
            public void shareWechat() {
                // Passes the current photo's id as a string, the app name and the photo's original
                // path.
                MyApplication.showShare(SharePhotoDetailActivity.this, true, mPhotoInfo.get(mPosition).getPhotoId()
                        + "", getString(R.string.app_name), mPhotoInfo.get(mPosition).getPhotoPath());
            }

            @Override
            public void delete() {

            }

            @Override
            public void save() {
                http = new HttpUtils();
                String fileURL = mPhotoInfo.get(mPosition).getPhotoPath();
                // The file name uses the current time in milliseconds, e.g.
                // DCIM/Camera/<millis>.jpg, so saves made at different moments get different
                // names.
                SD_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
                http.download(fileURL, SD_PATH, true, true, new RequestCallBack<File>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The saved file is passed to the media scanner so that gallery apps list
                        // it.
                        MediaScannerConnection.scanFile(SharePhotoDetailActivity.this, new String[]{responseInfo.result.getPath()}, null, null);
                        stopCusDialog();
                        showShortToast("保存完毕");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showShortToast("保存失败");
                    }
                });
            }
        });
    }

    private void initFragment() {

        for (int i = 0; i < mPhotoInfo.size(); i++) {
            PhotoInfo itemsEntity = mPhotoInfo.get(i);
            PhotoPreviewFragment fragment = new PhotoPreviewFragment();
            Bundle data = new Bundle();
            // Each fragment gets its PhotoInfo under message_extra_key plus a "share" string
            // argument.
            data.putSerializable("message_extra_key", itemsEntity);
            data.putString("share", "share");
            fragment.setArguments(data);
            mFragments.add(fragment);
        }

        // The adapter is set only after mFragments is filled, so getCount is final; the pager then
        // jumps to mIndex.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }
}
