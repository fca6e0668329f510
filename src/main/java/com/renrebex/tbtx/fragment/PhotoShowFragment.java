/*
 * Builds the photo page once and keeps its root view, so later onCreateView calls return the same
 * view detached from any former parent. refreshView stores the photo and, once the view exists,
 * sets the image and the praise and comment counts. A tap on the counts opens the detail screen
 * with the photo stored last.
 */
package com.renrebex.tbtx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.PhotoDetailActivity;
import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.operation.BaseOperation;

import uk.co.senab.photoview.PhotoView;

/**
 * One photo of an album (argument "message_extra_key") in a zoomable PhotoView, with its praise
 * and comment counts; tapping them opens the photo's detail.
 */
public class PhotoShowFragment extends BaseFragment {

    private PhotoView mPhotoView;
    private TextView mTvDesc;
    private Photo mPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives across onCreateView calls, so the views and the first load happen
        // only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_photo_show, container, false);
            mPhotoView = (PhotoView) mRootView.findViewById(R.id.iv_pic);
            mTvDesc = (TextView) mRootView.findViewById(R.id.tv_desc);
            mTvDesc.setOnClickListener(this);
            // The photo comes from the fragment's arguments under "message_extra_key" and must be
            // a Photo.
            refreshView((Photo) getArguments().getSerializable("message_extra_key"));
        }
        // A kept root may still belong to the former container, and a view cannot have two
        // parents, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Shows the photo, as after its praise or comments changed.
     */
    public void refreshView(Photo photo) {
        mPhoto = photo;
        // Before the view exists only the photo is stored; onCreateView shows the one it reads
        // from the arguments.
        if (mRootView != null) {
            // The suffix is appended to the original address, so the server returns that sized
            // image.
            setImage(photo.getOriginal() + "!thumbnail.album.photo", mPhotoView);
            mTvDesc.setText("赞 " + photo.getPraiseCount() + "   评论 " + photo.getCommentCount());
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the photo stored last, including one passed in by refreshView.
        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
        intent.putExtra("photo", mPhoto);
        startActivity(intent);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
