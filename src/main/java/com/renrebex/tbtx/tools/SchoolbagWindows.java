/*
 * Lists Schoolbag items in the ListWindows popup, each labelled by its title. The picked item and
 * its index go to the listener given through setOperationInterface.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;

import com.renrebex.tbtx.model.Schoolbag;

import java.util.List;

/**
 * The schoolbag's categories; a tapped category is handed to the OperationInterface.
 */
public class SchoolbagWindows extends ListWindows<Schoolbag> {

    public interface OperationInterface {
        void setData(Schoolbag schoolbag, int position);
    }

    private OperationInterface mOperationInterface;

    public SchoolbagWindows(Activity activity, View anchor, List<Schoolbag> categories) {
        super(activity, categories);
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected String name(Schoolbag item) {
        return item.getTitle();
    }

    @Override
    protected void onPick(Schoolbag item, int position) {
        // The listener is called without a null check, so setOperationInterface must run before
        // any row can be tapped.
        mOperationInterface.setData(item, position);
    }
}
