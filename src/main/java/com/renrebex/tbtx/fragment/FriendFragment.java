/*
 * Shows a paged list of shares under a header that holds the current user's sharing cover and
 * avatar. onCreateView builds the view once and starts the first fetch. getData sends a
 * GetShareListOperation for mPage, and didSucceed puts the page into mShareList, replacing the
 * list on page 0 and appending otherwise. Pull-to-refresh and the SHARE EventBus event reset mPage
 * to 0, while onLoad advances it. Tapping the cover picks a photo, uploads it with
 * UploadPhotoToYouPai, then posts its URL with UploadShareCoverOperation, whose success stores the
 * URL on the current user and redraws the header.
 */
package com.renrebex.tbtx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AddShareActivity;
import com.renrebex.tbtx.activitys.ShareDetailActivity;
import com.renrebex.tbtx.activitys.SharePhotoDetailActivity;
import com.renrebex.tbtx.activitys.TimeLineActivity;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Share;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetShareListOperation;
import com.renrebex.tbtx.operation.UploadShareCoverOperation;
import com.renrebex.tbtx.tools.AlbumCropWindows;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.RelativeDateFormat;
import com.renrebex.tbtx.tools.UploadPhotoToYouPai;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the refresh and the load listener of mSwipeContainer. Each operation is started
 * with this fragment, and its result comes back through didSucceed.
 */
public class FriendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener
{
    /**
     * Set by the view binder. Its header view sits at position 0, so every row position is one
     * more than its mShareList index.
     */
    @Bind(R.id.list)
    ListView mListView;

    /**
     * Header inflated once in initView; it holds the cover image, the avatar and the change-cover
     * hint.
     */
    private View mHeadView;

    /**
     * Zero-based page sent to GetShareListOperation. It starts at the int default of 0, and
     * didSucceed clears the list only when it is 0.
     */
    private int mPage;

    private ImageView mIvShareCover;

    private ImageView mIvShareHead;

    /**
     * Photos picked in the album window; photoList replaces it with the window's result list.
     */
    private List<PhotoInfo> mResultList;

    /**
     * A new window is made on each call to setSahreCover.
     */
    private AlbumCropWindows mWindows;

    private TextView mTvChanageCover;

    private BaseAdapter mBaseAdapter;

    /**
     * Backing list handed to the adapter; each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<Share> mShareList;

    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    /**
     * Request code for ShareDetailActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private final int sShareRequestCode = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view is cached across view recreation. Its set-up and the first fetch therefore
        // run only once, when mRootView is still null.
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.common_list3, container, false);
            ButterKnife.bind(this, mRootView);
            super.initBaseView();
            initView();
            waittingDialog();
            getData();
        }

        // A cached root view can still be attached to the previous container. A view may have only
        // one parent, so it is detached before being returned for attaching again.
        ViewGroup p = (ViewGroup) mRootView.getParent();
        if (p != null)
        {
            p.removeView(mRootView);
        }

        // Bound and registered each time the view is made, as onDestroyView unbinds and unregisters.
        ButterKnife.bind(this, mRootView);
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }

    /**
     * Must run after ButterKnife.bind and initBaseView, because it uses mListView, mSwipeContainer
     * and the base title views mTvTitle, mImgBack and mImgRight.
     */
    private void initView()
    {
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.share_fragment_head, null);
        mIvShareCover = (ImageView) mHeadView.findViewById(R.id.iv_share_cover);

        mIvShareHead = (ImageView) mHeadView.findViewById(R.id.iv_share_head);

        mTvChanageCover = (TextView) mHeadView.findViewById(R.id.tv_chanage_share_cover);
        RelativeLayout relativeLayout = (RelativeLayout) mHeadView.findViewById(R.id.rlyt_share_head_bg);
        int width = OftenUseTools.getDeviceWidth(getActivity());
        // The header is 0.6 of the device width, truncated to an int: a width of 1080 gives 648
        // px.
        int heigth = (int) (width * 0.6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                heigth);
        relativeLayout.setLayoutParams(params);

        // Fills the header from the current user; if there is no current user, the header keeps
        // its layout images.
        setCoverHead();

        mListView.setDividerHeight(0);
        // Added before setAdapter is called below, since older Android versions reject a header
        // added after the adapter is set.
        mListView.addHeaderView(mHeadView, null, true);

        mTvTitle.setText(R.string.share);
        mImgBack.setVisibility(View.GONE);
        mImgRight.setImageResource(R.mipmap.edit);

        mShareList = new ArrayList<>();

        // Gives the base class the same layout as mRefreshLayout, which didSucceed uses to stop
        // the spinner.
        super.setRefreshLayout(mSwipeContainer);

        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Load-more stays off until didSucceed sees a full page.
        mSwipeContainer.setIsOpenDown(false);
        // Posted so setRefreshing runs on the UI thread after the layout is attached, showing the
        // spinner for the first fetch started in onCreateView.
        mSwipeContainer.post(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeContainer.setRefreshing(true);
            }
        }));

        // Fills one share_item row. Rows are reused, so each call resets every photo slot rather
        // than relying on the row's earlier state.
        mBaseAdapter = new CommonAdapter<Share>(getActivity(), mShareList, R.layout.share_item)
        {
            @Override
            public void convert(ViewHolder helper, final Share item)
            {
                ImageView ivHead = helper.getView(R.id.img_share_user_head);

                String type = item.getType();
                String name;
                // Type "0" rows use the share's own cover and title; all other types use the
                // avatar and name of getKuser(). A null or empty image URL falls back to
                // default_head.
                if (type.equals("0"))
                {
                    if (item.getCover() == null || item.getCover().equals(""))
                    {
                        ivHead.setImageResource(R.mipmap.default_head);
                    }
                    else
                    {
                        setCircleBaskground(item.getCover(), ivHead);
                    }

                    name = item.getTitle();
                }
                else
                {
                    name = item.getKuser().getNewName();
                    if (item.getKuser().getAvatar() == null || item.getKuser().getAvatar().equals(""))
                    {
                        ivHead.setImageResource(R.mipmap.default_head);
                    }
                    else
                    {
                        setCircleBaskground(item.getKuser().getAvatar(), ivHead);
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

                // A reused row may still show photos from another share, so all nine slots are
                // hidden before this item's slots are shown.
                for (int j = 0; j < imgList.size(); j++)
                {
                    imgList.get(j).setVisibility(View.GONE);
                }

                ArrayList<String> picList = new ArrayList<>();
                if (item.getSharingPhotos() != null)
                {
                    int picnum = item.getSharingPhotos().size();
                    // At most nine photos are shown: a share with 12 photos fills slots 0 to 8,
                    // and the rest get no slot.
                    for (int i = 0; i < picnum && i < 9; i++)
                    {
                        String url = item.getSharingPhotos().get(i).getOriginal();
                        // The tag holds the URL last loaded into the slot, so a reused row that
                        // already shows this URL skips loading it again.
                        if (!url.equals(imgList.get(i).getTag()))
                        {
                            setImage(url, imgList.get(i));
                            imgList.get(i).setTag(url);
                        }

                        picList.add(url);
                        imgList.get(i).setVisibility(View.VISIBLE);

                        // Set again on each bind, so the listener always refers to the share now
                        // in the row.
                        imgList.get(i).setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                int num = 0;
                                // Maps the tapped slot to its photo index so the detail screen
                                // opens on that photo: img_msg_photo_3 gives 2. The full photo
                                // list is sent, not only the first nine.
                                switch (view.getId())
                                {
                                    case R.id.img_msg_photo_1:
                                        num = 0;
                                        break;
                                    case R.id.img_msg_photo_2:
                                        num = 1;
                                        break;
                                    case R.id.img_msg_photo_3:
                                        num = 2;
                                        break;
                                    case R.id.img_msg_photo_4:
                                        num = 3;
                                        break;
                                    case R.id.img_msg_photo_5:
                                        num = 4;
                                        break;
                                    case R.id.img_msg_photo_6:
                                        num = 5;
                                        break;
                                    case R.id.img_msg_photo_7:
                                        num = 6;
                                        break;
                                    case R.id.img_msg_photo_8:
                                        num = 7;
                                        break;
                                    case R.id.img_msg_photo_9:
                                        num = 8;
                                        break;
                                }

                                Intent intent = new Intent(getActivity(), SharePhotoDetailActivity.class);
                                intent.putExtra("message_extra_key", (Serializable) item.getSharingPhotos());
                                intent.putExtra("message_extra_key2", num);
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

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position 0 is the header view
                if (position < 1)
                {
                    return;
                }

                Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                // Removes the header offset from the position: a tap at position 3 opens
                // mShareList.get(2). The request code lets onActivityResult update that share's
                // counts.
                intent.putExtra("shareId", mShareList.get(position - 1).getId());
                startActivityForResult(intent, sShareRequestCode);
            }
        });

        mIvShareCover.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setSahreCover();
            }
        });

        mIvShareHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When User.isPartent() is true, tapping the avatar opens TimeLineActivity;
                // otherwise it acts like tapping the cover.
                if (User.isPartent())
                {
                    openActivity(TimeLineActivity.class);
                }
                else
                {
                    setSahreCover();
                }
            }
        });
    }

    /**
     * Opens the album crop window anchored on mListView with key "share". Only photoList has an
     * effect; it starts the upload chain that ends in didSucceed.
     */
    private void setSahreCover()
    {
        mResultList = new ArrayList<>();
        mResultList.clear();

        mWindows = new AlbumCropWindows(getActivity(), mListView, "share", mResultList);
        mWindows.setOperationInterface(new AlbumCropWindows.OperationInterface()
          {
              @Override
              public void editAlbum()
              {

              }

              @Override
              public void delAlbum()
              {

              }

              @Override
              public void photoList(int reqeustCode, List<PhotoInfo> resultList)
              {
                  mResultList = resultList;
                  // A null result means nothing was picked, and the header is left unchanged.
                  if (mResultList != null)
                  {
                      waittingDialog();
                      // The first picked photo is decoded and shown at once as a preview while the
                      // whole list is uploaded.
                      Bitmap bitmap = BitmapFactory.decodeFile(mResultList.get(0).getPhotoPath());
                      mIvShareCover.setImageBitmap(bitmap);

                      UploadPhotoToYouPai uploadPhotoToYouPai = new UploadPhotoToYouPai();
                      uploadPhotoToYouPai.setOperationInterface(new UploadPhotoToYouPai.OperationInterface()
                        {
                            @Override
                            public void uploadResult(boolean success, String url)
                            {
                                // On success the uploaded URL is posted to the server. On failure
                                // the header shows the user's stored cover again.
                                if (success)
                                {
                                    // The waiting dialog stays open until the server answers in
                                    // didSucceed.
                                    uploadPhoto(url);
                                }
                                else
                                {
                                    stopCusDialog();
                                    setCoverHead();
                                    showShortToast(R.string.upload_error);
                                }
                            }
                        });

                      uploadPhotoToYouPai.upload(mResultList);
                  }

              }
          }
        );
    }

    /**
     * Posts the uploaded URL. On success didSucceed reads it back from mUrl and stores it on the
     * current user.
     */
    private void uploadPhoto(String url)
    {
        UploadShareCoverOperation uploadShareCoverOperation = new UploadShareCoverOperation(url);
        uploadShareCoverOperation.startPostRequest(FriendFragment.this);
    }

    /**
     * Fetches the page in mPage, so callers set mPage first: onRefresh and the SHARE event set 0,
     * and onLoad adds 1.
     */
    private void getData()
    {
        GetShareListOperation getShareListOperation = new GetShareListOperation(mPage);
        getShareListOperation.startPostRequest(this);
    }

    /**
     * Draws the header from the current user. With no sharing cover it shows the default cover
     * plus the change-cover hint; otherwise it loads the URL and hides the hint. Runs at set-up,
     * after a failed upload, after a stored cover and on the SHARE event.
     */
    private void setCoverHead()
    {

        if (User.getCurrentUser() != null)
        {
            if (User.getCurrentUser().getSharingCover() == null || User.getCurrentUser().getSharingCover().equals(""))
            {
                mIvShareCover.setImageResource(R.mipmap.default_share_cover);
                mTvChanageCover.setVisibility(View.VISIBLE);
            }
            else
            {
                setImage(User.getCurrentUser().getSharingCover(), mIvShareCover);
                mTvChanageCover.setVisibility(View.GONE);
            }

            if (User.getCurrentUser().getAvatar() == null || User.getCurrentUser().getAvatar().equals(""))
            {
                mIvShareHead.setImageResource(R.mipmap.default_head);
            }
            else
            {
                setCircleBaskground(User.getCurrentUser().getAvatar(), mIvShareHead);
            }
        }
    }

    @OnClick(R.id.img_right)
    public void editRigth()
    {
        openActivity(AddShareActivity.class);
    }

    /**
     * Stops the dialog and the spinner for any result, then dispatches on the exact class. equals
     * is used, so a subclass of either operation matches neither branch.
     */
    @Override
    public void didSucceed(BaseOperation operation)
    {
        stopCusDialog();
        mRefreshLayout.stopRefresh();

        if (operation.getClass().equals(GetShareListOperation.class))
        {
            GetShareListOperation getShareListOperation = (GetShareListOperation) operation;
            if (getShareListOperation.mShareList != null)
            {
                // Page 0 replaces the list and later pages append: after a refresh, mPage is 0 and
                // old rows are cleared before the new ones are added.
                if (mShareList != null && mPage == 0)
                {
                    mShareList.clear();
                }

                mShareList.addAll(getShareListOperation.mShareList);
                mBaseAdapter.notifyDataSetChanged();

                // A page of 20 or more items is taken to mean more may follow. A shorter page
                // disables load-more. mRefreshLayout is the same layout and stays set when a late
                // answer arrives after onDestroyView unbound mSwipeContainer.
                if (getShareListOperation.mShareList.size() >= 20)
                {
                    mRefreshLayout.setIsOpenDown(true);
                }
                else
                {
                    mRefreshLayout.setIsOpenDown(false);
                }
            }
        }
        else if (operation.getClass().equals(UploadShareCoverOperation.class))
        {
            // Saves the new cover URL on the current user before setCoverHead reads it back to
            // redraw the header.
            UploadShareCoverOperation uploadShareCoverOperation = (UploadShareCoverOperation) operation;
            User user = User.getCurrentUser();
            user.setSharingCover(uploadShareCoverOperation.mUrl);
            User.setCurrentUser(user);

            setCoverHead();
        }
    }

    /**
     * Called by RefreshLayout for load-more, which is on only after a page of 20 or more items.
     * Page 0 becomes 1 before the fetch.
     */
    @Override
    public void onLoad()
    {
        mPage++;
        getData();
    }

    /**
     * Back to the first page; load-more stays off until didSucceed sees a full page.
     */
    @Override
    public void onRefresh()
    {
        mPage = 0;
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // onCreateView binds and registers again when the cached root view is shown again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers String events here on the main thread. Only the SHARE value acts: it
     * reloads the first page and redraws the header. Other strings are ignored.
     */
    public void onEventMainThread(String operType)
    {
        if (operType.equals(OperationType.SHARE.getValue()))
        {
            mPage = 0;
            mSwipeContainer.setIsOpenDown(false);
            getData();

            setCoverHead();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from ShareDetailActivity, started with sShareRequestCode, is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == sShareRequestCode)
        {
            // When the detail screen changed the share, its comment and praise counts are copied
            // onto the matching row by id, with no refetch. The loop stops at the first match, and
            // with no match the list is left as it was.
            boolean dirty = data.getBooleanExtra("dirty", false);
            if (dirty)
            {
                Share share = (Share) data.getSerializableExtra("share");
                if (mShareList != null && share != null)
                {
                    for (Share tmpShare : mShareList)
                    {
                        if (share.getId().contentEquals(tmpShare.getId()))
                        {
                            tmpShare.setCommentCount(share.getCommentCount());
                            tmpShare.setPraiseCount(share.getPraiseCount());
                            break;
                        }
                    }

                    mBaseAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
