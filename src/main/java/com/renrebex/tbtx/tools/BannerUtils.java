/*
 * Builds the pages of a ConvenientBanner: init hands the banner a creator of holders together with
 * the URL list, the banner asks that creator for one holder per page, each holder makes its own
 * ImageView in createView, and Glide fills it in UpdateUI. Taps on pages go to the listener given
 * at construction. Nothing is shown until init is called, so it must follow the constructor.
 */
package com.renrebex.tbtx.tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.renrebex.tbtx.R;

import java.util.List;

/**
 * Fills a banner with pictures from the network: the caller's list of URLs, which it keeps
 * changing.
 */
public class BannerUtils {

    private final Context mContext;
    private final ConvenientBanner mBanner;
    private final List<String> mNetImages;
    private final OnItemClickListener mListener;

    public BannerUtils(Context context, ConvenientBanner banner, List<Integer> localImages,
                       List<String> netImages, OnItemClickListener listener, int type) {
        mContext = context;
        mBanner = banner;
        // The caller's own list object is kept, so the banner reads whatever the list holds when
        // it builds its pages.
        mNetImages = netImages;
        mListener = listener;
    }

    public void init() {
        // The creator is asked for a fresh holder for each page, so no page shares an ImageView
        // with another.
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolder>() {
            @Override
            public NetworkImageHolder createHolder() {
                return new NetworkImageHolder();
            }
        }, mNetImages);
        mBanner.setOnItemClickListener(mListener);
    }

    /** One page: a picture loaded from its URL. */
    private class NetworkImageHolder implements Holder<String> {

        /**
         * Set in createView, which runs before UpdateUI, so the load always has a view to go into.
         */
        private ImageView mImage;

        @Override
        public View createView(Context context) {
            mImage = new ImageView(context);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImage;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            // The advertisement picture shows in the page until the URL's picture has been loaded.
            Glide.with(mContext).load(url).placeholder(R.drawable.advertisement_default2x).into(mImage);
        }
    }
}
