/*
 * Shows the user's collected shares as a paged list with pull-to-refresh and load-more, and lets a
 * long press remove a share from the collection. Each page request goes out as a
 * CollectShareListOperation carrying mPage, and didSucceed replaces the rows on page 0 or appends
 * them on later pages. A long press stores the share id and row index in mId and mPosition.
 * onBuilderExcute then sends a ShareCollectOperation with that id, and its success removes that
 * row. A String event on EventBus can also trigger a reload, so registration in onCreate is paired
 * with unregistration in onDestroy.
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
import com.renrebex.tbtx.operation.CollectShareListOperation;
import com.renrebex.tbtx.operation.ShareCollectOperation;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

    @Bind(R.id.list) ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * Created once in initView and afterwards only cleared, appended to or trimmed, never
     * reassigned, since the adapter was built around this list.
     */
    private List<Share> mShareList;

    private BaseAdapter mBaseAdapter;
    /**
     * Zero-based page index sent with each list request. It is 0 on first load, refresh and reload
     * events, and onLoad raises it by one.
     */
    private int mPage;
    /**
     * Id of the share last long-pressed; onBuilderExcute sends it with ShareCollectOperation.
     */
    private String mId="";
    /**
     * Row index of that same share, removed from mShareList when ShareCollectOperation succeeds.
     */
    private int mPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        super.initBaseView();
        // Binding must follow setContentView so the list and swipe_container ids can be found in
        // the inflated layout.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.my_collect);
        // Registration enables onEventMainThread, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView(){
        mShareList =new ArrayList<>();
        // Hands the container to the base class as mRefreshLayout, which didSucceed uses to stop
        // the refresh indicator.
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Load-more stays off until a response delivers a full page of 20 or more.
        mSwipeContainer.setIsOpenDown(false);
        // Posted to the container's queue so the indicator and the first page request start on the
        // UI thread after setup. The Thread wrapper is only passed as a Runnable; no thread is
        // started.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));

        // Binds one share_item row per Share: avatar and display name, relative time, text, praise
        // and comment counts, and up to nine photo thumbnails.
        mBaseAdapter = new CommonAdapter<Share>(this, mShareList, R.layout.share_item) {
            @Override
            public void convert(ViewHolder helper, final Share item) {
                ImageView ivHead = helper.getView(R.id.img_share_user_head);
                // Type "0" shares show the share's own cover and title. Any other type shows the
                // poster's avatar and a name built from getBabyName plus a role suffix, so
                // getKuser must be non-null for those.
                String type = item.getType();
                String name = "";
                if(type.equals("0")){
                    if(item.getCover()!=null && !item.getCover().equals("")) {
                        setCircleBaskground(item.getCover(), ivHead);
                    }else{
                        ivHead.setImageResource(R.mipmap.default_head);
                    }
                    name = item.getTitle();
                }else {
                    // Parent roles take their suffix from User.relation. Teacher and
                    // kindergarten-leader roles get fixed suffixes, and any other role falls
                    // through to the same suffix as teachers.
                    int role = item.getKuser().getMobileRole();
                    if (User.isPartentRole(role)) {
                        name = item.getKuser().getBabyName() + User.relation(item.getKuser().getRelation());
                    } else if (User.isTeacherRole(role)) {
                        name = item.getKuser().getBabyName() + "老师";
                    } else if (User.isKindergartenLeaderRole(role)) {
                        name = item.getKuser().getBabyName() + "园长";
                    } else {
                        name = item.getKuser().getBabyName() + "老师";
                    }
                    // A missing or empty avatar falls back to default_head, so a recycled row
                    // never keeps the previous user's picture.
                    if(item.getKuser().getAvatar()!=null && !item.getKuser().getAvatar().equals("")) {
                        setCircleBaskground(item.getKuser().getAvatar(), ivHead);
                    }else{
                        ivHead.setImageResource(R.mipmap.default_head);
                    }
                }
                helper.setText(R.id.tv_share_item_name, name);
                helper.setText(R.id.tv_share_item_time, RelativeDateFormat.formatTime(item.getCreatedAt()));
                helper.setText(R.id.tv_share_item_content, item.getContent());
                helper.setText(R.id.tv_share_item_praise_num, item.getPraiseCount());
                helper.setText(R.id.tv_share_item_comment_num, item.getCommentCount());
                ImageView img1 = helper.getView(R.id.img_msg_photo_1);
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
                // All nine slots are hidden first because rows are recycled. Without this, a share
                // with two photos could keep showing the extra photos of whatever share the row
                // displayed before.
                for(int j=0;j<imgList.size();j++){
                    imgList.get(j).setVisibility(View.GONE);
                }
                final ArrayList<String> picList=new ArrayList<>();
                if(item.getSharingPhotos()!=null) {
                    int picnum = item.getSharingPhotos().size();
                    // Only nine slots exist, so a share with more than nine photos shows its first
                    // nine.
                    for (int i = 0; i < picnum && i < imgList.size(); i++) {
                        String url = item.getSharingPhotos().get(i).getOriginal();
                        // setImage is called only when the view's tag differs from the URL, so a
                        // recycled view whose tag already matches is not reloaded.
                        if(!url.equals(imgList.get(i).getTag())){
                            setImage(url, imgList.get(i));
                        }
                        picList.add(url);
                        imgList.get(i).setVisibility(View.VISIBLE);
                        // A tap opens SharePhotoDetailActivity with the share's whole photo list
                        // and the tapped index.
                        imgList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = 0;
                                // The index comes from the tapped view's id; for example,
                                // img_msg_photo_3 gives 2, so the viewer opens on the third photo.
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
                                Intent intent = new Intent(CollectShareActivity.this, SharePhotoDetailActivity.class);
                                // The full getSharingPhotos list is passed, including any photos
                                // beyond the nine shown, cast to Serializable so it fits an intent
                                // extra.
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
        // Returning true consumes the long press, so the item-click listener below does not also
        // open the detail screen.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Saved for onBuilderExcute and for the row removal in didSucceed.
                mId = mShareList.get(position).getId();
                mPosition = position;
                setBuilder("操作", "是否取消收藏?", null, CollectShareActivity.this);
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectShareActivity.this, ShareDetailActivity.class);
                // Only the share id is passed to the detail screen.
                intent.putExtra("shareId", mShareList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the page numbered mPage; the response arrives in didSucceed.
     */
    private void getData(){
        CollectShareListOperation getShareListOperation = new CollectShareListOperation(mPage);
        getShareListOperation.startPostRequest(this);
    }

    @Override
    protected void onBuilderExcute(Bundle bundle){
        waittingDialog();
        ShareCollectOperation shareCollectOperation=new ShareCollectOperation(mId,true);
        shareCollectOperation.startPostRequest(this);

    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        mRefreshLayout.stopRefresh();
        if(operation.getClass().equals(CollectShareListOperation.class)){
            CollectShareListOperation getShareListOperation = (CollectShareListOperation) operation;
            if(getShareListOperation.mShareList !=null) {
                // Page 0 means a first load, refresh or reload event, so old rows are dropped;
                // later pages append. A null result list leaves the current rows untouched.
                if(mShareList!=null && mPage==0){
                    mShareList.clear();
                }
                mShareList.addAll(getShareListOperation.mShareList);
                mBaseAdapter.notifyDataSetChanged();

                // A page of 20 or more rows turns load-more on. A short page, say 13 rows, turns
                // it off because it is treated as the last page.
                if(getShareListOperation.mShareList.size()>=20){
                    mSwipeContainer.setIsOpenDown(true);
                }else{
                    mSwipeContainer.setIsOpenDown(false);
                }
            }
        }else if(operation.getClass().equals(ShareCollectOperation.class)){
            // Removes the row recorded at the long press, so mPosition must still point at that
            // share when this result arrives.
            mShareList.remove(mPosition);
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Load-more callback: advances to the next page and requests it, and didSucceed appends
     * because mPage is no longer 0.
     */
    public void onLoad() {
        mPage++;
        getData();
    }

    @Override
    public void onRefresh() {
        mPage=0;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, and unregistering stops reload events from reaching
        // this destroyed screen.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted String events here on the main thread. Only the value of
     * OperationType.MyCollectList triggers a reload, which follows the same steps as onRefresh.
     */
    public void onEventMainThread(String operType) {
        if(operType.equals(OperationType.MyCollectList.getValue())){
            mPage=0;
            mSwipeContainer.setIsOpenDown(false);
            getData();
        }

    }
}
