/*
 * Wraps one inflated row: the holder and the row point at each other through the row's tag, so a
 * recycled row gives back its holder. Child views are looked up on first use and cached by id. The
 * setters look up the view, set its text or start an image load, and return the holder so calls
 * can be chained.
 */
package com.renrebex.tbtx.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.CircleTransform;
import com.renrebex.tbtx.tools.ImageUtils;
import com.bumptech.glide.Glide;

/**
 * One row of a CommonAdapter: inflated once, kept as the row's tag, with its views looked up
 * once each.
 */
public class ViewHolder {

    /**
     * Caches views by id, so each findViewById runs at most once per row, unless it returned null.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    /**
     * Updated on each reuse, so it is the row's current position and not the one it was first
     * inflated for.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Inflated against the parent for its layout params but not attached, since the list view
        // adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get reads back when the row is recycled.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must come from this class, since its tag is cast to ViewHolder; layoutId
        // is not used on this path.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the caller's type must match the view, or a ClassCastException is thrown
        // where the value is used.
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Uses the same loader and options as BaseActivity.setImage.
        ImageUtils.imgLoader(view.getContext()).displayImage(url, view, ImageUtils.options);
        return this;
    }

    public ViewHolder setCircleByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // The default avatar shows while loading and on error, and the image is cut to a circle.
        Glide.with(view.getContext()).load(url)
                .placeholder(R.drawable.avator_default_2x)
                .error(R.drawable.avator_default_2x)
                .transform(new CircleTransform(view.getContext())).into(view);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
