/*
 * Shows the current user's profile as the header row of an otherwise empty ListView inside a
 * pull-to-refresh layout, with header entries that open other screens. UserInfoOperation fetches
 * the profile on first show, on pull-down and when an EventBus string equal to OperationType.USER
 * arrives, and didSucceed then redraws the header through setUserInfo. Tapping the avatar opens an
 * album-crop window, and the chosen photo is shown at once and uploaded by UploadPhotoToYouPai.
 * Its URL is then sent with UploadUserHeadOperation, and on success that URL is stored as the
 * current user's avatar. The root view is cached across view recreation, so initView runs once per
 * fragment instance.
 */
package com.renrebex.tbtx.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.BorrowListActivity;
import com.renrebex.tbtx.activitys.MyBuyListActivity;
import com.renrebex.tbtx.activitys.MyCollectActivity;
import com.renrebex.tbtx.activitys.MyGoldActivity;
import com.renrebex.tbtx.activitys.MySchoolbagListActivity;
import com.renrebex.tbtx.activitys.MyShareActivity;
import com.renrebex.tbtx.activitys.SettingActivity;
import com.renrebex.tbtx.activitys.TeacherBorrowListActivity;
import com.renrebex.tbtx.activitys.UserInfoActivity;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.UploadUserHeadOperation;
import com.renrebex.tbtx.operation.UserInfoOperation;
import com.renrebex.tbtx.tools.AlbumCropWindows;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * onLoad is empty, so of the two listener roles only onRefresh triggers a fetch.
 */
public class UserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.list)
    ListView mListView;

    /**
     * Header inflated from fragment_user and added to mListView; the entry, avatar, name and gold
     * views below are all found inside it, not in the root layout.
     */
    private View mHeadView;
    private LinearLayout mLlytCollect;
    private LinearLayout mLlytSchoolbag;
    private LinearLayout mLlytBorrow;
    private LinearLayout mLlytBuy;
    private LinearLayout mLlytShare;
    private LinearLayout mLlytService;
    private LinearLayout mLlytGold;
    private LinearLayout mLlytManager;
    private ImageView mIvUserHead;
    private TextView mTvUserName;
    private TextView mTvGoldCount;

    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * Photos chosen in the album window. The first entry is decoded for the preview, and the whole
     * list is passed to the upload.
     */
    private List<PhotoInfo> mResultList;

    /**
     * Recreated on each avatar tap.
     */
    private AlbumCropWindows mWindows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is built once and reused; later calls return the cached view, so initView
        // runs only on the first call.
        if (mRootView == null) {

            // common_list3 holds the list and swipe_container views that ButterKnife binds here,
            // and initView needs both bound, so binding must come before it.
            mRootView = inflater.inflate(R.layout.common_list3, container, false);
            ButterKnife.bind(this, mRootView);
            // Base setup runs before initView, which reads inherited title fields such as mImgBack
            // and mTvTitle.
            super.initBaseView();
            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();

        if (parent != null) {

            parent.removeView(mRootView);

        }

        // Bound and registered each time the view is made, as onDestroyView unbinds and unregisters.
        ButterKnife.bind(this, mRootView);
        // EventBus throws if the same subscriber registers twice, so the check avoids that
        // exception when onCreateView runs again with the cached view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }

    /**
     * Posts a profile request with this fragment as the callback; a successful result comes back
     * in didSucceed.
     */
    private void getData() {
        UserInfoOperation userInfoOperation = new UserInfoOperation();
        userInfoOperation.startPostRequest(this);
    }


    private void initView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user, null);

        LinearLayout llytHead = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_head);
        // The head row and each entry use this fragment as their listener, so taps reach onClick
        // below, which picks an action by view id.
        llytHead.setOnClickListener(this);
        mLlytCollect = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_collect);
        mLlytCollect.setOnClickListener(this);
        mLlytSchoolbag = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_schoolbag);
        mLlytSchoolbag.setOnClickListener(this);
        mLlytBorrow = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_borrow);
        mLlytBorrow.setOnClickListener(this);
        mLlytBuy = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_buy);
        mLlytBuy.setOnClickListener(this);
        mLlytShare = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_share);
        mLlytShare.setOnClickListener(this);
        mLlytGold = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_gold);
        mLlytGold.setOnClickListener(this);
        mLlytManager = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_borrow_manager);
        mLlytManager.setOnClickListener(this);
        mLlytService = (LinearLayout) mHeadView.findViewById(R.id.llyt_user_my_service);
        mLlytService.setOnClickListener(this);
        mIvUserHead = (ImageView) mHeadView.findViewById(R.id.iv_user_head);
        mTvUserName = (TextView) mHeadView.findViewById(R.id.tv_user_name);
        mTvGoldCount = (TextView) mHeadView.findViewById(R.id.tv_user_gold);

        mListView.setBackgroundResource(R.color.bg_hui);
        mListView.setDividerHeight(0);
        // The header is added before setAdapter, as older Android versions require; with a null
        // adapter the ListView still wraps the header, so it is the list's only row.
        mListView.addHeaderView(mHeadView, null, true);
        mListView.setAdapter(null);


        mImgBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.my);
        mTvRigthTitle.setText(R.string.setting);


        // Handed to the base class; didSucceed later calls stopRefresh on the inherited
        // mRefreshLayout.
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // View.post runs this on the main thread once the view is attached; it starts the spinner
        // and the waiting dialog and sends the first profile request.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                waittingDialog();
                getData();
            }
        }));

        // Fills the header from the cached current user right away, before the request returns.
        setUserInfo();

        mIvUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list for each tap is given to the window, which hands back its own
                // result list in photoList.
                mResultList = new ArrayList<>();
                mResultList.clear();

                mWindows = new AlbumCropWindows(getActivity(), mListView, "share", mResultList);
                mWindows.setOperationInterface(new AlbumCropWindows.OperationInterface() {
                    @Override
                    public void editAlbum() {

                    }

                    @Override
                    public void delAlbum() {

                    }

                    @Override
                    public void photoList(int reqeustCode, List<PhotoInfo> resultList) {
                        mResultList = resultList;

                        // Only null is checked here; the first entry is read for the preview, and
                        // the upload result then decides whether the new URL is sent or the stored
                        // avatar is restored.
                        if (mResultList != null) {
                            waittingDialog();
                            // Decodes the local file at full size for an immediate preview, which
                            // stays until didSucceed draws the uploaded avatar through
                            // setCircleBaskground.
                            Bitmap bitmap = BitmapFactory.decodeFile(mResultList.get(0).getPhotoPath());
                            mIvUserHead.setImageBitmap(bitmap);

                            UploadPhotoToYouPai uploadPhotoToYouPai = new UploadPhotoToYouPai();
                            uploadPhotoToYouPai.setOperationInterface(new UploadPhotoToYouPai.OperationInterface() {
                                @Override
                                public void uploadResult(boolean isSuccess, String url) {
                                    if (isSuccess) {
                                        // Second step: the hosted URL is posted to the server, and
                                        // the waiting dialog stays open until didSucceed closes
                                        // it.
                                        uploadPhoto(url);
                                    } else {
                                        // On upload failure the waiting dialog closes and the
                                        // header shows the user's stored avatar again.
                                        stopCusDialog();
                                        setUserInfo();
                                        showShortToast(R.string.upload_error);
                                    }
                                }
                            });
                            uploadPhotoToYouPai.upload(mResultList);
                        }
                    }
                });
            }
        });

    }



    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not listed in the switch are ignored here.
        super.onClick(v);
        Intent intent;

        switch (v.getId()) {
            case R.id.llyt_user_head:
                openActivity(UserInfoActivity.class);
                break;

            case R.id.llyt_user_my_collect:
                openActivity(MyCollectActivity.class);
                break;

            case R.id.llyt_user_my_schoolbag:
                openActivity(MySchoolbagListActivity.class);
                break;

            case R.id.llyt_user_my_borrow:
                openActivity(BorrowListActivity.class);
                break;

            case R.id.llyt_user_my_borrow_manager:
                openActivity(TeacherBorrowListActivity.class);
                break;

            case R.id.llyt_user_my_buy:
                openActivity(MyBuyListActivity.class);
                break;

            case R.id.llyt_user_my_share:
                openActivity(MyShareActivity.class);
                break;

            case R.id.llyt_user_my_gold:
                openActivity(MyGoldActivity.class);
                break;

            case R.id.llyt_user_my_service:
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is needed.
                intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("tel:000-55501234"));
                startActivity(intent);

                break;
        }
    }

    /**
     * The operation keeps the URL in mUrl, which didSucceed reads back to set the avatar.
     */
    private void uploadPhoto(String url){
        UploadUserHeadOperation uploadUserHeadOperation = new UploadUserHeadOperation(url);
        uploadUserHeadOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Any successful operation closes the dialog and stops the spinner first, and is then
        // matched by exact class, so a subclass of either operation would match neither branch.
        stopCusDialog();
        mRefreshLayout.stopRefresh();

        if (operation.getClass().equals(UserInfoOperation.class)) {
            setUserInfo();
        } else if (operation.getClass().equals(UploadUserHeadOperation.class)) {
            UploadUserHeadOperation uploadUserHeadOperation = (UploadUserHeadOperation) operation;
            User user = User.getCurrentUser();
            // The uploaded URL is the new avatar, from which the view is then redrawn.
            user.setAvatar(uploadUserHeadOperation.mUrl);
            User.setCurrentUser(user);

            // A null or empty avatar falls back to default_head, as in setUserInfo.
            if (User.getCurrentUser().getAvatar() != null && !User.getCurrentUser().getAvatar().equals("")) {
                setCircleBaskground(User.getCurrentUser().getAvatar(), mIvUserHead);
            } else {
                mIvUserHead.setImageResource(R.mipmap.default_head);
            }
        }
    }


    @OnClick(R.id.tv_desc)
    public void editRigth() {
        openActivity(SettingActivity.class);
    }


    /**
     * Does nothing if no user is cached. Otherwise it first resets the role-dependent entries
     * (borrow, buy and manager hidden, gold shown) and then reveals entries by role, so each call
     * undoes the previous role's state; for example, a teacher with mobile role 2 ends with gold
     * and manager visible and borrow and buy hidden.
     */
    private void setUserInfo() {

        if (User.getCurrentUser() != null) {
            mLlytBorrow.setVisibility(View.GONE);
            mLlytBuy.setVisibility(View.GONE);
            mLlytGold.setVisibility(View.VISIBLE);
            mLlytManager.setVisibility(View.GONE);

            // isPartent is checked first, so a user matching it never reaches the later branches,
            // and only this branch sets the name without checking getBabyName.
            if (User.isPartent()) {

                mLlytBorrow.setVisibility(View.VISIBLE);
                mLlytBuy.setVisibility(View.VISIBLE);
                mTvUserName.setText(User.getCurrentUser().getNewName());

            } else if (User.isTeacher()) {
                // only teachers with mobile role 2 see the borrow manager entry
                if (User.getCurrentUser().getMobileRole() == 2) {
                    mLlytManager.setVisibility(View.VISIBLE);
                }

                // The name comes from getNewName but is set only when getBabyName is non-null;
                // otherwise the previous text stays.
                if (User.getCurrentUser().getBabyName() != null)
                    mTvUserName.setText(User.getCurrentUser().getNewName());

            } else if(User.isKindergartenLeaderRole(User.getCurrentUser().getMobileRole())){
                if (User.getCurrentUser().getBabyName() != null)
                    mTvUserName.setText(User.getCurrentUser().getNewName());
            }else {
                if (User.getCurrentUser().getBabyName() != null)
                    mTvUserName.setText(User.getCurrentUser().getNewName());
            }

            // Points are shown as stored text, and a null or empty value leaves the previous count
            // in place.
            if (User.getCurrentUser().getPoints() != null && !User.getCurrentUser().getPoints().equals("")) {
                mTvGoldCount.setText(User.getCurrentUser().getPoints());
            }

            if (User.getCurrentUser().getAvatar() != null && !User.getCurrentUser().getAvatar().equals("")) {
                setCircleBaskground(User.getCurrentUser().getAvatar(), mIvUserHead);
            } else {
                mIvUserHead.setImageResource(R.mipmap.default_head);
            }
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // A pull-down fetches the profile again; the spinner stops in didSucceed.
        getData();
    }

    /**
     * Unregisters from EventBus to match the registration in onCreateView. The cached root view
     * survives, and onCreateView binds and registers again when it is shown again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method on the main thread for each posted String; only the USER
     * operation type starts a reload, and other strings are ignored.
     */
    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.USER.getValue())) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header from the cached user on every resume, with no network request.
        setUserInfo();
    }
}
