/*
 * Screen for editing the current user's child name and child photo and the user's relation to the
 * child, then saving all three in one request. initView fills the name and head image from
 * User.getCurrentUser(), builds seven fixed relation rows whose deleted flag doubles as the
 * checked marker, and preselects the stored relation. photo opens a picker window, shows the
 * chosen image and uploads it, keeping the returned URL in mHeadUrl. sure validates the name and
 * relation and posts SettingBabyInfoOperation with name, mHeadUrl and mRelation. When that request
 * succeeds, didSucceed posts an event carrying OperationType.USER's value and closes the screen.
 */
package com.renrebex.tbtx.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.SettingBabyInfoOperation;
import com.renrebex.tbtx.tools.AlbumCropWindows;
import com.renrebex.tbtx.tools.ListViewHeight;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingBabyInfoActivity extends BaseActivity {

    @Bind(R.id.et_setting_baby_name)
    EditText etSettingBabyName;
    @Bind(R.id.iv_setting_baby_head)
    ImageView ivHead;
    @Bind(R.id.llyt_setting_baby_photo)
    LinearLayout llytSettingBabyPhoto;
    //显示关系的listview
    @Bind(R.id.ly_commont)
    ListView mListView;
    @Bind(R.id.sv_setting_baby_info)
    ScrollView mScrollView;
    /**
     * Adapter over mUserList; it reads each row's deleted flag to decide whether the check mark
     * shows.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Seven relation rows at indexes 0 to 6. Each row's relation is its index as a string, its
     * babyName holds the label, and deleted is "1" on the selected row only.
     */
    private List<User> mUserList;
    //照片列表
    private List<PhotoInfo> mResultList;
    private AlbumCropWindows mWindows;
    //用户选择的宝贝头像
    private String mHeadUrl = "";
    //用户选择的亲情关系
    private String mRelation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_baby_info);
        ButterKnife.bind(this);
        // initView runs after ButterKnife.bind because it uses the bound views etSettingBabyName,
        // ivHead and mListView.
        super.initBaseView();
        mTvRigthTitle.setText(R.string.save);
        mTvTitle.setText("设置孩子信息");
        initView();
    }
    private void initView(){

        //初始化宝贝数据
        etSettingBabyName.setText(User.getCurrentUser().getBabyName());
        // A null or empty image path falls back to the default_head resource instead of calling
        // setCircleBaskground.
        if (User.getCurrentUser().getBabyImage()!=null&&!User.getCurrentUser().getBabyImage().equals("")) {
            setCircleBaskground(User.getCurrentUser().getBabyImage(), ivHead);
        }else {
            ivHead.setImageResource(R.mipmap.default_head);
        }
        //初始化亲情关系列表数据
        mUserList = new ArrayList<User>();
        // Rows are built in order 0 to 6, so a row's list index equals its relation value; the
        // click loop and the preselect loop both rely on that.
        for (int i=0;i<7;i++){
            User model = new User();
            // "0" means unchecked, and the adapter shows the check mark only for "1".
            model.setDeleted("0");
            model.setRelation(i+"");
            switch (i){
                case 0:
                    model.setBabyName("爸爸");
                    break;
                case 1:
                    model.setBabyName("妈妈");
                    break;
                case 2:
                    model.setBabyName("爷爷");
                    break;
                case 3:
                    model.setBabyName("奶奶");
                    break;
                case 4:
                    model.setBabyName("姥爷");
                    break;
                case 5:
                    model.setBabyName("姥姥");
                    break;
                case 6:
                    model.setBabyName("其他亲戚");
                    break;
            }

            mUserList.add(model);
        }
        mBaseAdapter = new CommonAdapter<User>(this, mUserList,
                R.layout.relation_item) {
            @Override
            public void convert(ViewHolder helper, final User item) {
                ImageView ivChecked = helper.getView(R.id.iv_relation_item_checked);

                // The check mark shows only when deleted is "1". The label is babyName, e.g. 妈妈
                // for relation "1".
                if (item.getDeleted().equals("1")) {
                    ivChecked.setVisibility(View.VISIBLE);
                } else {
                    ivChecked.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_relation_item_name, item.getBabyName());
            }
        };
        mListView.setBackgroundResource(R.color.white);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // All seven rows are cleared before the tapped one is checked, so at most one
                // relation is marked. For example, tapping position 2 leaves only 爷爷 checked and
                // sets mRelation to "2".
                for (int i=0;i<7;i++){
                    mUserList.get(i).setDeleted("0");
                }
                mUserList.get(position).setDeleted("1");
                mBaseAdapter.notifyDataSetChanged();
                //记录用户选择的关系
                mRelation = mUserList.get(position).getRelation();
            }
        });
        //初始化选中的关系
        for (int i=0;i<7;i++){
            // The stored relation is compared with each index as a string. A stored value outside
            // "0" to "6" leaves every row unchecked and mRelation empty, so sure will ask for a
            // relation.
            if (User.getCurrentUser().getRelation().equals(i+"")){
                mRelation = User.getCurrentUser().getRelation();
                mUserList.get(i).setDeleted("1");
            }else {
                mUserList.get(i).setDeleted("0");
            }

        }
        // Redraws the rows after the preselect loop has changed their flags.
        mBaseAdapter.notifyDataSetChanged();
        // Runs after the rows are final so ListViewHeight sees all of them; the scroll view is
        // then returned to the top.
        ListViewHeight.setListViewHeightBasedOnChildren(mListView);
        mScrollView.smoothScrollTo(0,0);
    }

    @OnClick(R.id.tv_desc)
    public void sure(View view){
        // The name is checked before the relation, so an empty name is reported first. mHeadUrl is
        // not checked and may be sent empty.
        String name = etSettingBabyName.getText().toString();
        if(TextUtils.isEmpty(name)){
            showShortToast("请输入孩子姓名");
            return;
        }
        if(TextUtils.isEmpty(mRelation)){
            showShortToast("请选择与孩子的关系");
            return;
        }
        // The dialog is dismissed in didSucceed.
        waittingDialog();

        SettingBabyInfoOperation operation = new SettingBabyInfoOperation(name,mHeadUrl,mRelation);
        operation.startPostRequest(this);
    }

    @OnClick(R.id.llyt_setting_baby_photo)
    public void photo(View view) {

        // Each tap hands a fresh list to AlbumCropWindows; the chosen photos come back through
        // photoList.
        mResultList = new ArrayList<>();
        mResultList.clear();
        mWindows = new AlbumCropWindows(this, mListView, "share", mResultList);
        mWindows.setOperationInterface(new AlbumCropWindows.OperationInterface() {
            @Override
            public void delAlbum() {

            }

            @Override
            public void editAlbum() {

            }

            @Override
            public void photoList(int reqeustCode, List<PhotoInfo> resultList) {
                mResultList = resultList;
                // Only the photo at index 0 is decoded for the preview; the whole list is passed
                // to the upload.
                if (mResultList != null) {

                    // The local file is shown at once; the waiting dialog keeps save from being
                    // tapped until the upload has answered and mHeadUrl holds its URL.
                    Bitmap bitmap = BitmapFactory.decodeFile(mResultList.get(0).getPhotoPath());
                    ivHead.setImageBitmap(bitmap);
                    waittingDialog();
                    UploadPhotoToYouPai up = new UploadPhotoToYouPai();
                    up.setOperationInterface(new UploadPhotoToYouPai.OperationInterface() {
                        @Override
                        public void uploadResult(boolean success, String url) {
                            // A failed upload clears mHeadUrl, so an earlier URL is not saved, and
                            // resets the image to default_share_cover. A successful upload stores
                            // the URL for sure to send.
                            stopCusDialog();
                            if(success){
                                mHeadUrl = url;
                            }else{
                                mHeadUrl = "";
                                ivHead.setImageResource(R.mipmap.default_share_cover);
                                showShortToast(R.string.upload_error);
                            }
                        }
                    });
                    up.upload(mResultList);
                }
            }
        });

    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // The class check limits the event, toast and finish to the save request; any other
        // operation only dismisses the dialog.
        if(operation.getClass().equals(SettingBabyInfoOperation.class)){
            // Posts OperationType.USER's value on the default EventBus so that subscribers
            // elsewhere can react to the changed user data.
            EventBus.getDefault().post(OperationType.USER.getValue());
            showShortToast(R.string.change_success);
            finish();
        }
    }
}
