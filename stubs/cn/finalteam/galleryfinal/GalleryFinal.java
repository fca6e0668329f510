/*
 * Stand-in for GalleryFinal's picking calls (the photo picker library, not served by a
 * registry). The device's gallery and camera are not rebuilt: the gallery hands back the image
 * files found on the device's storage, newest first, and the camera the newest of them, as if
 * it had just been taken. No cropping is done.
 */
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryFinal {

    /** Gets the picked photos, or why none could be had. */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** Picks one photo. */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGalleryMuti(requestCode, new FunctionConfig.Builder().build(), callback);
    }

    /** Picks up to the config's most photos; those already selected stay picked, first. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // The callback runs before this returns, on the caller's thread; GalleryFinal answers only
        // after its own picker screen closes.
        int maxSize = config.getMaxSize();
        List<PhotoInfo> selected = config.getSelectedList();
        List<PhotoInfo> result = new ArrayList<PhotoInfo>();
        List<String> paths = new ArrayList<String>();
        if (selected != null) {
            for (PhotoInfo photo : selected) {
                if (result.size() < maxSize) {
                    result.add(photo);
                    paths.add(photo.getPhotoPath());
                }
            }
        }
        for (PhotoInfo photo : deviceImages()) {
            if (result.size() < maxSize && !paths.contains(photo.getPhotoPath())) {
                result.add(photo);
            }
        }
        deliver(requestCode, result, callback);
    }

    /** Takes a photo. */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        List<PhotoInfo> images = deviceImages();
        deliver(requestCode, images.isEmpty() ? images : images.subList(0, 1), callback);
    }

    private static void deliver(int requestCode, List<PhotoInfo> result, OnHanlderResultCallback callback) {
        if (result.isEmpty()) {
            callback.onHanlderFailure(requestCode, "没有找到照片");
        } else {
            callback.onHanlderSuccess(requestCode, new ArrayList<PhotoInfo>(result));
        }
    }

    /** The images on the device's storage, newest first. */
    private static List<PhotoInfo> deviceImages() {
        List<File> files = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (File file : files) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoId(file.getPath().hashCode());
            photo.setPhotoPath(file.getPath());
            photos.add(photo);
        }
        return photos;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }
}
