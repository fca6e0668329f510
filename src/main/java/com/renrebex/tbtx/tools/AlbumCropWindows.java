/*
 * Shows a menu with camera and gallery entries and opens the matching GalleryFinal picker, reusing
 * AlbumDetailWindows' request codes. The picker calls back into this object, which passes the
 * picked photos to the OperationInterface or shows the error message as a toast.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;

import java.util.List;

/**
 * Picks one picture, for a cover or an avatar, from the camera (request code 1000) or the
 * gallery (1001).
 */
public class AlbumCropWindows extends MenuWindows implements GalleryFinal.OnHanlderResultCallback {

    public interface OperationInterface {
        void editAlbum();

        void delAlbum();

        /**
         * Gets the request code with the result, so one handler can tell camera (1000) from
         * gallery (1001).
         */
        void photoList(int reqeustCode, List<PhotoInfo> resultList);
    }

    private OperationInterface mOperationInterface;

    public AlbumCropWindows(Activity activity, View parent, String mode, List<PhotoInfo> current) {
        super(activity, parent, R.id.tv_menu_camera, R.id.tv_menu_gallery);
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected void onOption(int option) {
        if (option == R.id.tv_menu_camera) {
            GalleryFinal.openCamera(AlbumDetailWindows.REQUEST_CAMERA, this);
        } else {
            // Any option other than the camera, which here is the gallery entry, opens the
            // single-pick gallery, so at most one photo comes back.
            GalleryFinal.openGallerySingle(AlbumDetailWindows.REQUEST_GALLERY, this);
        }
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // setOperationInterface must be called before a pick completes, because the interface is
        // used here without a null check.
        mOperationInterface.photoList(reqeustCode, resultList);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
