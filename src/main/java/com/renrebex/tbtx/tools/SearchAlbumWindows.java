/*
 * Builds the album list's bottom menu on MenuWindows with two or three options, depending on
 * User.isCreateAlbum when the menu is built. It routes each tapped option. The time search opens a
 * date picker and hands the chosen day to searchTime. The name search calls searchName, and any
 * other option starts AddAlbumActivity. The listener has to be set before either search option is
 * tapped.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.AddAlbumActivity;
import com.renrebex.tbtx.model.User;


/**
 * The album list's menu: search the albums by the day they were made (picked in a date picker,
 * reported as "yyyy-MM-dd") or by name, and, for users who may create albums, create one.
 */
public class SearchAlbumWindows extends MenuWindows {

    public interface OperationInterface {
        void searchTime(String time);

        void searchName();
    }

    private OperationInterface mOperationInterface;

    public SearchAlbumWindows(Activity activity, View parent) {
        super(activity, parent, options());
    }

    /**
     * This has to be static because it runs as an argument of the super constructor call, where
     * the instance cannot be used yet. The option set is fixed when the menu is built.
     */
    private static int[] options() {
        if (User.isCreateAlbum()) {
            return new int[]{R.id.tv_menu_search_time, R.id.tv_menu_search_name, R.id.tv_menu_add_album};
        }
        return new int[]{R.id.tv_menu_search_time, R.id.tv_menu_search_name};
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected void onOption(int option) {
        if (option == R.id.tv_menu_search_time) {
            // The picker opens on today's date.
            DateTimePickDialogUtil picker = new DateTimePickDialogUtil(mActivity, DataFormatUtils.getCurrentDate());
            picker.setDateTimeVal(new DateTimePickDialogUtil.DateTimeVal() {
                @Override
                public void getTime(String time) {
                    // The day is passed on exactly as the picker reports it.
                    mOperationInterface.searchTime(time);
                }
            });
            picker.dateTimePicKDialog();
        } else if (option == R.id.tv_menu_search_name) {
            mOperationInterface.searchName();
        } else {
            // Any other id lands here, and the only other listed option is tv_menu_add_album,
            // which options() offers only when album creation is allowed.
            mActivity.startActivity(new Intent(mActivity, AddAlbumActivity.class));
        }
    }
}
