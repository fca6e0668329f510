/*
 * Builds the home screen: a rotating advertisement banner, a list of the latest announcements, and
 * buttons that open feature screens. onCreateView inflates and binds the layout on the first call
 * only. initView then sets up the title bar, banner, list and pull-to-refresh, and sends the
 * advertisement and announcement requests. Both requests report to didSucceed, which refills
 * either the banner lists or the announcement list depending on which operation finished. Banner
 * cover strings are cached in ACache under homeAdKey, so the banner has content before the network
 * answers.
 */
package com.renrebex.tbtx.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AlbumListActivity;
import com.renrebex.tbtx.activitys.AnnouncementListActivity;
import com.renrebex.tbtx.activitys.AttendanceActivity;
import com.renrebex.tbtx.activitys.AttendanceClassDayActivity;
import com.renrebex.tbtx.activitys.AttendanceKindergartenActivity;
import com.renrebex.tbtx.activitys.BindCardActivity;
import com.renrebex.tbtx.activitys.BookshelfActivity;
import com.renrebex.tbtx.activitys.ClassListActivity;
import com.renrebex.tbtx.activitys.CommonWebActivity;
import com.renrebex.tbtx.activitys.EZRealPlayActivity;
import com.renrebex.tbtx.activitys.LoginActivity;
import com.renrebex.tbtx.activitys.RecipesWebActivity;
import com.renrebex.tbtx.activitys.ScheduleWebActivity;
import com.renrebex.tbtx.activitys.SchoolbagListActivity;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Advertisement;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetAdvertisementOperation;
import com.renrebex.tbtx.operation.GetAnnouncementOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.BannerUtils;
import com.renrebex.tbtx.tools.ListViewHeight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends
        BaseFragment implements OnItemClickListener {

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.lv_list)
    ListView mLvList;
    @Bind(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @Bind(R.id.sv_container)
    ScrollView mScrollView;
    // 首页广告
    private List<String> mImgList;
    //广告id
    private List<String> mImgListId;
    /**
     * These are the announcement rows. The adapter holds this same list object, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<Advertisement> mAdvertisementList;
    private BaseAdapter mBaseAdapter;

    private Dialog mDialog;
    private ACache mAcache;
    /**
     * This is the cache key under which the banner cover list is written after a fetch and read
     * back in initView.
     */
    private String homeAdKey = "adKey";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated, bound and initialised only when none exists yet. Later calls
        // reuse it, so initView and its first requests run once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, container,
                    false);
            ButterKnife.bind(this, mRootView);
            super.initBaseView();
            initView();
        }
        // A reused root view may still be attached to a parent from the previous pass. Detaching
        // it avoids the IllegalStateException Android raises when a view that already has a parent
        // is added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    // 点击考勤
    @OnClick(R.id.ib_attendance)
    public void attendance() {
        // Routing runs as follows. With no user, the login screen opens. Role 0 opens attendance
        // when a non-empty card number exists, otherwise card binding. Role 1 opens attendance
        // with a card, and otherwise only shows the information dialog. Any other role gets the
        // kindergarten-wide view when isShowAllAttendance allows it, the class day view for class
        // teachers, or a short toast otherwise.
        if (User.getCurrentUser() == null) {
            intentActivity(LoginActivity.class);
        } else {
            int mobileRole = User.getCurrentUser().getMobileRole();
            if (mobileRole == 0) {
                if (User.getCurrentUser().getCardNumber() != null
                        && !User.getCurrentUser().getCardNumber().equals("")) {
                    intentActivity(AttendanceActivity.class);
                } else {
                    // 去绑定
                    intentActivity(BindCardActivity.class);
                }
            } else if (mobileRole == 1) {
                if (User.getCurrentUser().getCardNumber() != null
                        && !User.getCurrentUser().getCardNumber().equals("")) {
                    intentActivity(AttendanceActivity.class);
                } else {
                    showToastDialog();
                }
            } else if (User.isShowAllAttendance()) {
                intentActivity(AttendanceKindergartenActivity.class);
            } else {
                if (User.isClassTeacher()) {
                    intentActivity(AttendanceClassDayActivity.class);
                } else {
                    showShortToast("没有权限");
                }
            }
        }
    }

    /**
     * Starts the given activity with an explicit intent and no extras. Any login check is left to
     * the caller, as in attendance and openSchedule.
     */
    private void intentActivity(Class clas) {
        Intent intent = new Intent(getActivity(), clas);
        startActivity(intent);
    }

    // 点击更多
    @OnClick(R.id.tv_more)
    public void openAnnouncementList() {
        openActivityWithoutLogin(AnnouncementListActivity.class);
    }

    // 相册
    @OnClick(R.id.btn_album_list)
    public void openAlbumList() {
        openActivity(AlbumListActivity.class);
    }

    // 视频监控
    @OnClick(R.id.img_video)
    public void openVideo() {
        openActivity(EZRealPlayActivity.class);
    }

    // 书包
    @OnClick(R.id.ib_schoolbag)
    public void schoolbag() {
        openActivity(SchoolbagListActivity.class);
    }

    // 课程表
    @OnClick(R.id.ib_schedule)
    public void openSchedule() {
        // With no user, the login screen opens. Users for whom isShowAllCurriculum is true get
        // ClassListActivity; everyone else gets ScheduleWebActivity.
        if(User.getCurrentUser()==null){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else{
            if (User.isShowAllCurriculum()) {
                intentActivity(ClassListActivity.class);
            }else {
                openActivity(ScheduleWebActivity.class);
            }
        }
    }

    // 食谱
    @OnClick(R.id.ib_recipes)
    public void openRecipes() {
        openActivity(RecipesWebActivity.class);
    }

    // 电子书架
    @OnClick(R.id.btn_bookshelf)
    public void openookshelf() {
        openActivity(BookshelfActivity.class);
    }

    private void initView() {
        // 导航栏
        mTvTitle.setText(R.string.app_name);
        mImgBack.setVisibility(View.GONE);
        mImgRight.setBackgroundResource(R.drawable.dizhi_2x);
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebActivity.openActivity(
                        getActivity(),
                        "http://app.example/kindergarten/app-index",
                        "附近园区");
            }
        });
        // The cached cover list is loaded before BannerUtils is built, so the first banner pages
        // come from the last successful fetch. mImgListId stays empty until the advertisement
        // reply arrives.
        mAcache = ACache.get(getActivity());
        mAdvertisementList = new ArrayList<>();
        mImgList = new ArrayList<>();
        mImgListId = new ArrayList<>();
        if(mAcache.getAsObject(homeAdKey) !=null){
            mImgList.addAll((List) mAcache.getAsObject(homeAdKey));
        }
        // mImgList is passed to the banner here. didSucceed later edits this same list and calls
        // notifyDataSetChanged on the banner instead of building it again.
        BannerUtils bannerUtils = new BannerUtils(getActivity(),
                convenientBanner, null, mImgList, this, 1);
        bannerUtils.init();
        // 开始自动翻页
        convenientBanner.startTurning(4000);
        mBaseAdapter = new CommonAdapter<Advertisement>(getActivity(), mAdvertisementList, R.layout.announcement_item) {
            @Override
            public void convert(ViewHolder helper, Advertisement item) {
                helper.setText(R.id.tv_title, item.getTitle());
                String createTime = item.getCreatedAt();
                // Only the first ten characters of createdAt are shown. For example, a
                // 19-character value keeps characters 0 to 9, while a value of 10 characters or
                // fewer passes through unchanged.
                if(createTime.length()>10){
                    createTime=createTime.substring(0,10);
                }
                helper.setText(R.id.tv_time,createTime);
            }
        };
        mLvList.setAdapter(mBaseAdapter);
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mAdvertisementList directly, since that is the adapter's
                // backing list. The selected announcement's id is appended to the detail page
                // address.
                Advertisement ad = mAdvertisementList.get(position);
                CommonWebActivity.openActivity(
                        getActivity(),
                        "http://app.example/announcement/app-view?id="+ad.getId(),
                        "公告详情");
            }
        });
        //刷新
        setSwipeRefreshLayout(mSwRefresh);
        mSwRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts one second after the pull gesture and turns the spinner on
                // explicitly. Both requests are sent again, and didSucceed turns the spinner off
                // when a reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwRefresh.setRefreshing(true);
                        getAdList();
                        getAnnouncement();
                    }
                }, 1000);
            }
        });
        // On the first load, a waiting dialog is shown and then both requests start. didSucceed
        // closes the dialog. Scrolling to the top keeps the banner in view rather than the list.
        waittingDialog();
        getAdList();
        getAnnouncement();
        mScrollView.smoothScrollTo(0, 0);
    }

    private void getAdList(){
        GetAdvertisementOperation getAdvertisementOperation = new GetAdvertisementOperation();
        // This fragment is passed as the receiver of the result, which comes back through
        // didSucceed.
        getAdvertisementOperation.startPostRequest(this);
    }

    private void getAnnouncement(){
        // Only announcements under the Latest limit type are requested; their replies fill the
        // list below the banner.
        GetAnnouncementOperation operation = new GetAnnouncementOperation(
                GetAnnouncementOperation.LimitType.Latest.getValue());
        operation.startPostRequest(this);
    }

    @Override
    public void onItemClick(int position) {
        // cached banner images come without ids until the list is reloaded
        if (position >= mImgListId.size()) {
            return;
        }
        // position is the banner page index. mImgListId is filled in the same order as mImgList,
        // so the same index gives the id of the shown cover.
        String id = mImgListId.get(position);
        CommonWebActivity.openActivity(
                getActivity(),
                "http://app.example/advertisement/app-view?id="+id,
                "详情");
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Either reply closes the waiting dialog and stops the refresh spinner, whether or not the
        // other request has answered yet.
        stopCusDialog();
        mSwRefresh.setRefreshing(false);
        // The branch is chosen by exact class comparison, so an instance of a subclass of either
        // operation matches neither branch.
        if (operation.getClass().equals(GetAdvertisementOperation.class)) {
            GetAdvertisementOperation getAdvertisementOperation=(GetAdvertisementOperation)operation;
            mImgList.clear();
            mImgListId.clear();
            // When the reply carries no list, the banner and id lists stay empty and the cache
            // keeps its earlier contents. Otherwise, only the covers are written to the cache; the
            // ids are not.
            if(getAdvertisementOperation.advertisementList !=null) {
                for (Advertisement ad : getAdvertisementOperation.advertisementList) {
                    mImgList.add(ad.getCover());
                    mImgListId.add(ad.getId());
                }
                mAcache.put(homeAdKey, (Serializable) mImgList);
            }
            convenientBanner.notifyDataSetChanged();
        }else if(operation.getClass().equals(GetAnnouncementOperation.class)){
            // The list is cleared before the null check, so a reply without a list leaves the
            // announcement list empty.
            mAdvertisementList.clear();
            GetAnnouncementOperation getAnnouncementOperation=(GetAnnouncementOperation)operation;
            if(getAnnouncementOperation.advertisementList !=null) {
                mAdvertisementList.addAll(getAnnouncementOperation.advertisementList);
            }
            ListViewHeight.setListViewHeightBasedOnChildren(mLvList);
            mBaseAdapter.notifyDataSetChanged();
        }
        // After each reply the list is made non-focusable and the scroll view is returned to the
        // top. This stops newly filled rows from pulling the scroll position down to the list.
        mLvList.setFocusable(false);
        mScrollView.smoothScrollTo(0, 0);
    }

    private void showToastDialog() {
        // A new dialog is built on every call. The cancel button is hidden, so the only action is
        // confirming, which just dismisses the dialog. The dialog shows the unbind_cardnum string.
        mDialog = new Dialog(getActivity(), R.style.dialog_toast);
        mDialog.setContentView(R.layout.action_dialog);
        mDialog.show();
        TextView tvContent = (TextView) mDialog
                .findViewById(R.id.tv_dialog_content);
        TextView tv_cancle = (TextView) mDialog
                .findViewById(R.id.tv_dialog_cancel);
        tv_cancle.setVisibility(View.GONE);
        TextView tv_sure = (TextView) mDialog
                .findViewById(R.id.tv_dialog_sure);
        tvContent.setText(R.string.unbind_cardnum);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

}
