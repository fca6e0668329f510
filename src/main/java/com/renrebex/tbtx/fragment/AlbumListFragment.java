/*
 * Shows one kind of album, chosen by the "type" argument, as a grid with pull-to-refresh. On the
 * first onCreateView it inflates and caches the root view, builds the adapter over mAlbumList and
 * loads the host AlbumListActivity's album list through refreshData. setData filters that list by
 * class ID into mAlbumList. selClass narrows it to one class from a backup copy. The host activity
 * calls refreshData and selClass directly; both need onCreateView to have run first. A pull waits
 * three seconds and then asks the activity to reload.
 */
package com.renrebex.tbtx.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AlbumListActivity;
import com.renrebex.tbtx.activitys.PhotoListActivity;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表
 */
public class AlbumListFragment extends BaseFragment {
    /**
     * The adapter and the click listener read this same list instance, so it is cleared and
     * refilled in place and never replaced.
     */
    public List<Album> mAlbumList = null;
    @Bind(R.id.gv_common)
    MyGridView mGvCommont;
    @Bind(R.id.sw_refresh)
    public SwipeRefreshLayout mSwRefresh;

    private BaseAdapter mBaseAdapter;
    /**
     * A snapshot of mAlbumList taken on the first selClass after each refreshData; selClass
     * filters from it so that earlier filters do not shrink the source.
     */
    public List<Album> mAlbumListBackups=null;

    /**
     * The type string is read back in onCreateView and compared in setData with
     * OperationType.KindergartenAlbum's value.
     */
    public static AlbumListFragment newInstance(String type) {
        AlbumListFragment albumListFragment = new AlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        albumListFragment.setArguments(bundle);
        return albumListFragment;
    }

    private String mType;// 类型
    public boolean isCreate = false;

    AlbumListActivity albumListActivity;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so inflating, binding and loading happen once per fragment
        // instance even when the view is asked for again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.album_grid, container, false);
            ButterKnife.bind(this, mRootView);
            mType = getArguments().getString("type");
            mAlbumList = new ArrayList<>();
            albumListActivity=(AlbumListActivity) getActivity();
            initView();
            refreshData(((AlbumListActivity)getActivity()).mAlbumList);
            isCreate=true;

        }
        // A cached root view may still be attached to its former parent; it must be detached
        // before it is returned, or adding it again would fail.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Does nothing until onCreateView has created mAlbumList. It resets the flag so the next
     * selClass takes a new snapshot of the new data.
     */
    public void refreshData(List<Album> albums) {
        if (mAlbumList != null) {
           isFristSelClass=true;
            setData(albums);
        }
    }

    private boolean isFristSelClass=true;

    /**
     * A null classId restores every album from the snapshot; any other ID keeps only albums whose
     * class ID equals it.
     */
    public  void selClass(String classId) {
        if(isFristSelClass){
            isFristSelClass=false;
            mAlbumListBackups=new ArrayList<>();
            mAlbumListBackups.addAll(mAlbumList);
        }
        if(classId==null){
            mAlbumList.clear();
            mAlbumList.addAll(mAlbumListBackups);
        }
        else{
            mAlbumList.clear();
            for (Album album : mAlbumListBackups) {
                if (album.getClassId().equals(classId)) {
                    mAlbumList.add(album);
                }
            }
        }
        mBaseAdapter.notifyDataSetChanged();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        mBaseAdapter = new CommonAdapter<Album>(getActivity(), mAlbumList, R.layout.album_item) {
            @Override
            public void convert(ViewHolder helper, Album item) {
                helper.setText(R.id.tv_album_name, item.getName());
                helper.setText(R.id.tv_album_num, item.getPhotoCount() + "张");
                String createTime = item.getCreatedAt();
                // Shortens a timestamp to month and day. For example, "yyyy-MM-dd hh:mm" keeps the
                // text from after the first "-" up to index 10, giving "MM-dd". Strings of 10
                // characters or fewer are shown unchanged.
                if (createTime.length() > 10) {
                    int firstIndex = createTime.indexOf("-");
                    createTime = createTime.substring(firstIndex + 1, 10);
                }
                helper.setText(R.id.tv_time, createTime);
                helper.setImageByUrl(R.id.img_bg, item.getCover() + "!thumbnail.300");
            }
        };
        mGvCommont.setAdapter(mBaseAdapter);
        mGvCommont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mAlbumList because the adapter shows that same
                // list.
                Album album = mAlbumList.get(position);
                Intent intent = new Intent(getActivity(), PhotoListActivity.class);
                intent.putExtra("album", album);
                startActivity(intent);
            }
        });
        setSwipeRefreshLayout(mSwRefresh);
        mSwRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After three seconds the spinner is set on and the host activity reloads its
                // albums; the host is expected to call refreshData with the result.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwRefresh.setRefreshing(true);
                        albumListActivity.getAlbumList(null,null);
                    }
                }, 3000L);
            }
        });
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }


    /**
     * With the kindergarten type, albums whose class ID is null or "0" are kept; with any other
     * type, only albums with a non-null ID other than "0" are kept. For example, IDs null, "0" and
     * "5" yield the first two for the kindergarten type and only "5" otherwise. A null list leaves
     * mAlbumList empty.
     */
    private void setData(List<Album> albums) {
        mAlbumList.clear();
        if (albums != null) {

            if (mType.equals(OperationType.KindergartenAlbum.getValue())) {
                for (Album album : albums) {
                    if (album.getClassId() == null || album.getClassId().equals("0")) {//班级ID为空则是幼园相册
                        mAlbumList.add(album);
                    }
                }
            } else {
                for (Album album : albums) {
                    if (album.getClassId()!= null) {//班级ID为空则是幼园相册
                        if(!album.getClassId().equals("0")){//和幼园重复
                            mAlbumList.add(album);
                        }
                    }
                }
            }
        }
        // The adapter is null only during the first onCreateView, before initView has built it.
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
        }
    }

}
