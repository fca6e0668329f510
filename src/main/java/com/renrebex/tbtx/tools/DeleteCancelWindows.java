/*
 * Shows MenuWindows with only the delete option. 取消 closes the menu without a call, and delete
 * calls the OperationInterface, which must be set before the user taps.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;

import com.renrebex.tbtx.R;

/**
 * Asks to delete or cancel.
 */
public class DeleteCancelWindows extends MenuWindows {

    public interface OperationInterface {
        void delete();
    }

    private OperationInterface mOperationInterface;

    public DeleteCancelWindows(Activity activity, View parent) {
        super(activity, parent, R.id.tv_menu_delete);
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected void onOption(int option) {
        mOperationInterface.delete();
    }
}
