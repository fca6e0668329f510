/*
 * Full-screen pager over the static list AddShareActivity.mPhotoList, with one
 * PhotoPreviewFragment per photo, starting at the index passed in message_extra_key2.
 * onPageSelected keeps mPosition and the "current/total" title in step with the visible page. The
 * more menu's share, save and delete actions all index the same static list with mPosition. Save
 * downloads the photo into the camera folder and has the media scanner index it. Delete removes
 * the entry from both the fragment list and the static list, then closes the screen.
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

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.fragment.PhotoPreviewFragment;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DelPhotoOperation;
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

public class PhotoPreviewActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_name)
    TextView mTvName;
    FragmentManager fragmentManager;
    private int mIndex;
    /**
     * Stays 0 until onPageSelected reports a page; the listener is added before initFragment calls
     * setCurrentItem.
     */
    private int mPosition = 0;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private AlbumPhotoShowWindows mWindows;
    private String SD_PATH = "";
    private String mOperatorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated views use it.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            mIndex = intent.getIntExtra("message_extra_key2", 0);
            String albumName = intent.getStringExtra("message_extra_key3");
            mTvName.setText(albumName);
            // Shows a 1-based position over the static list's size, e.g. index 2 of 5 photos gives
            // "3/5".
            mTvTitle.setText((mIndex + 1) + "/" + AddShareActivity.mPhotoList.size());
            mOperatorId = intent.getStringExtra("operatorId");
        }
        mFragments = new ArrayList<>();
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
                // Returning POSITION_NONE makes the pager discard and rebuild its pages on
                // notifyDataSetChanged, so a removed fragment does not linger.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                return mFragments.get(position);
            }
        };
        //添加viewpager监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mTvTitle.setText((position + 1) + "/" + mFragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initFragment();
    }

    @OnClick(R.id.img_back)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.img_more)
    public void onMore() {
        mWindows = new AlbumPhotoShowWindows(this, mViewPager, mOperatorId);
        mWindows.setOperationInterface(new AlbumPhotoShowWindows.OperationInterface() {
            @Override
            public void shareWechat() {
                // Shares the photo id and path of the page currently shown.
                MyApplication.showShare(PhotoPreviewActivity.this, true, AddShareActivity.mPhotoList.get(mPosition).getPhotoId() + "", PhotoPreviewActivity.this.getString(R.string.app_name), AddShareActivity.mPhotoList.get(mPosition).getPhotoPath());
            }

            @Override
            public void save() {
                HttpUtils http = new HttpUtils();
                String url = AddShareActivity.mPhotoList.get(mPosition).getPhotoPath() + "!thumbnail.album.photo";
                // The current time in milliseconds names the file, so repeated saves do not
                // overwrite each other.
                SD_PATH = Environment.getExternalStorageDirectory()
                        + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
                http.download(url, SD_PATH,
                        true, true,
                        new RequestCallBack<File>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                // Scanning the saved file makes it appear in the device gallery.
                                MediaScannerConnection.scanFile(PhotoPreviewActivity.this,
                                        new String[]{responseInfo.result.getPath()},
                                        null, null);
                                //取消dialog
                                stopCusDialog();
                                showShortToast("保存完毕");
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // On failure only a toast is shown; no retry is made.
                                showShortToast("保存失败");
                            }
                        });
            }

            @Override
            public void delete() {
                // The fragment list and the static list are kept aligned by removing the same
                // index from both. The title is recomputed from the new size in between.
                mFragments.remove(mPosition);
                mTvTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mFragments.size());
                AddShareActivity.mPhotoList.remove(mPosition);
                mAdapter.notifyDataSetChanged();
                finish();
            }
        });
    }

    private void initFragment() {
        // Each fragment gets its PhotoInfo plus a "share" value of "addShare" in its arguments.
        for (int i = 0; i < AddShareActivity.mPhotoList.size(); i++) {
            PhotoInfo itemsEntity = AddShareActivity.mPhotoList.get(i);
            PhotoPreviewFragment fragment = new PhotoPreviewFragment();
            Bundle data = new Bundle();
            data.putSerializable("message_extra_key", itemsEntity);
            data.putString("share", "addShare");
            fragment.setArguments(data);
            mFragments.add(fragment);
        }
        // The adapter is set only after every fragment is in mFragments, and the jump to mIndex
        // comes after that.
        mViewPager.setAdapter(mAdapter);
        //设置当前item
        mViewPager.setCurrentItem(mIndex);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Posting RefreshPhoto makes listeners such as PhotoListActivity reload their photos
        // before this screen closes.
        if (operation.getClass().equals(DelPhotoOperation.class)) {
            showShortToast(R.string.del_success);
            //发送删除相片通知
            EventBus.getDefault().post(OperationType.RefreshPhoto.getValue());
            finish();
        }
    }
}
