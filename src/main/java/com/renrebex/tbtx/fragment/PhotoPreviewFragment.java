/*
 * Shows one photo, passed in the arguments as a PhotoInfo, in a zoomable PhotoView. The root is
 * inflated, bound and filled only once and detached from any old parent before each reuse.
 */
package com.renrebex.tbtx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewFragment extends BaseFragment {

    @Bind(R.id.iv_pic)
    PhotoView mPhotoView;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    private PhotoInfo mPhoto;
    private String mShare = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_photo_show,
                    container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        // Set after binding, so this listener replaces the one that binding put on tv_desc.
        mTvDesc.setOnClickListener(this);
        Bundle bundle = getArguments();
        mPhoto = (PhotoInfo) bundle
                .getSerializable("message_extra_key");
        // getString may return null here; "share".equals(mShare) then takes the local-file branch.
        mShare = bundle.getString("share");
        // shared photos are remote and load the thumbnail variant, others are local files
        if ("share".equals(mShare)) {
            setImage(mPhoto.getPhotoPath() + "!thumbnail.album.photo", mPhotoView);
        } else {
            setImage("file://" + mPhoto.getPhotoPath(), mPhotoView);
        }
        // The description is hidden, and a view that is GONE receives no taps.
        mTvDesc.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_desc)
    public void goPhotoDetail() {
        showShortToast("123");
    }

    /**
     * Nothing in this fragment sends a request, so this callback has no work.
     */
    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
