/*
 * Cells before the end of the photo list show the picked photos from local files; the cell after
 * them shows the add image. The count caps the grid at nine cells. Recycled ImageViews are reused,
 * so each cell either starts a new load or cancels the old one.
 */
package com.renrebex.tbtx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.ImageUtils;

import java.util.List;

/**
 * The photos picked for a new share, followed by an "add" cell while fewer than 9 are picked.
 */
public class PicGridAdapter extends BaseAdapter {

    private static final int MAX_PHOTOS = 9;

    private final Context mContext;
    private final List<PhotoInfo> mPhotoList;

    public PicGridAdapter(Context context, List<PhotoInfo> photoList) {
        mContext = context;
        mPhotoList = photoList;
    }

    @Override
    public int getCount() {
        // Adds one cell for "add" but never goes past nine: 3 photos give 4 cells with "add" last,
        // 8 give 9, and 9 give 9 cells, all photos.
        return Math.min(mPhotoList.size() + 1, MAX_PHOTOS);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < mPhotoList.size() ? mPhotoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be an ImageView, since both the recycled view and the
        // inflated one are cast to it.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.pic_grid_item, parent, false));
        if (position < mPhotoList.size()) {
            ImageUtils.imgLoader(mContext).displayImage("file://" + mPhotoList.get(position).getPhotoPath(),
                    image, ImageUtils.options);
        } else {
            // Cancelling first stops an earlier photo load on this recycled view from replacing
            // the add image.
            ImageUtils.imgLoader(mContext).cancelDisplayTask(image);
            image.setImageResource(R.mipmap.add_photo);
        }
        return image;
    }
}
