package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;

/**
 * The actions on a photo or a book being shown. The mode says what is shown: "sharePhoto" a
 * share's photo (share, save), "shareBook" a book (share), "share" a photo picked for a new share
 * (delete); anything else is the operatorId of an album, whose photos can be shared and saved,
 * and deleted by those who may edit the album.
 */
public class AlbumPhotoShowWindows extends MenuWindows {

    public interface OperationInterface {
        void shareWechat();

        void delete();

        void save();
    }

    private OperationInterface mOperationInterface;

    public AlbumPhotoShowWindows(Activity activity, View parent, String mode) {
        super(activity, parent, options(mode));
    }

    /**
     * The fixed modes are tested before User.isEditPhoto, so "sharePhoto", "shareBook" and "share"
     * never reach it. An album whose user may not edit gets share and save only.
     */
    private static int[] options(String mode) {
        if ("sharePhoto".equals(mode)) {
            return new int[]{R.id.tv_menu_share, R.id.tv_menu_save};
        } else if ("shareBook".equals(mode)) {
            return new int[]{R.id.tv_menu_share};
        } else if ("share".equals(mode)) {
            return new int[]{R.id.tv_menu_delete};
        } else if (User.isEditPhoto(mode)) {
            return new int[]{R.id.tv_menu_share, R.id.tv_menu_save, R.id.tv_menu_delete};
        }
        return new int[]{R.id.tv_menu_share, R.id.tv_menu_save};
    }

    /**
     * Must be set before an option is tapped, since onOption calls it without a null check.
     */
    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected void onOption(int option) {
        // Only shown options arrive here, so anything that is neither share nor save is delete.
        if (option == R.id.tv_menu_share) {
            mOperationInterface.shareWechat();
        } else if (option == R.id.tv_menu_save) {
            mOperationInterface.save();
        } else {
            mOperationInterface.delete();
        }
    }
}
