package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;

import java.util.List;

/**
 * Adds photos from the camera (request code 1000, the one new photo) or the gallery (up to 9,
 * the whole selection); for an album it also offers to edit or delete the album.
 */
public class AlbumDetailWindows extends MenuWindows implements GalleryFinal.OnHanlderResultCallback {

    public interface OperationInterface {
        void delAlbum();

        void editAlbum();

        void photoList(int reqeustCode, List<PhotoInfo> resultList);
    }

    /**
     * These codes reach photoList and tell the camera's single photo from the gallery's selection.
     */
    public static final int REQUEST_CAMERA = 1000;
    public static final int REQUEST_GALLERY = 1001;
    /**
     * Upper bound of one gallery pick.
     */
    private static final int MAX_PHOTOS = 9;

    private final List<PhotoInfo> mCurrent;
    private OperationInterface mOperationInterface;

    /**
     * For the photos of a new share ("share"): the gallery starts with the current photos picked.
     */
    public AlbumDetailWindows(Activity activity, View parent, String mode, List<PhotoInfo> current) {
        super(activity, parent, R.id.tv_menu_camera, R.id.tv_menu_gallery);
        mCurrent = current;
    }

    /**
     * For the album of operatorId.
     */
    public AlbumDetailWindows(Activity activity, View parent, String operatorId) {
        super(activity, parent, R.id.tv_menu_edit_album, R.id.tv_menu_del_album, R.id.tv_menu_camera,
                R.id.tv_menu_gallery);
        // An album has no preset photos; mCurrent is passed to setSelected as it is.
        mCurrent = null;
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected void onOption(int option) {
        // Edit and delete go straight to the interface, so setOperationInterface must be called
        // first.
        if (option == R.id.tv_menu_edit_album) {
            mOperationInterface.editAlbum();
        } else if (option == R.id.tv_menu_del_album) {
            mOperationInterface.delAlbum();
        } else if (option == R.id.tv_menu_camera) {
            GalleryFinal.openCamera(REQUEST_CAMERA, this);
        } else {
            GalleryFinal.openGalleryMuti(REQUEST_GALLERY, new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(MAX_PHOTOS).setSelected(mCurrent).build(), this);
        }
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // The gallery list holds the whole selection, so it stands in for the earlier list rather
        // than adding to it.
        mOperationInterface.photoList(reqeustCode, resultList);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
