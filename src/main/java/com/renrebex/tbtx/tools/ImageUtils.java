/*
 * imgLoader hands out Universal Image Loader's single instance, setting it up with default
 * configuration on first use; callers pass options to its display calls.
 */
package com.renrebex.tbtx.tools;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads pictures from their URLs into image views, cached in memory and on disk.
 */
public class ImageUtils {

    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static ImageLoader imgLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The application context is used so the long-lived loader does not keep an activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }
}
