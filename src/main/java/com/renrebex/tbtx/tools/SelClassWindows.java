/*
 * Lists classes in the ListWindows popup, labelled by name, with the check mark taken from each
 * class's isCheck flag. A tapped class goes with its index to selClass on the listener set
 * beforehand.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;

import com.renrebex.tbtx.model.KClass;

import java.util.List;

/**
 * The classes to filter the albums by; a tapped class is handed on with its index.
 */
public class SelClassWindows extends ListWindows<KClass> {

    public interface OperationInterface {
        void selClass(KClass kClass, int position);
    }

    private OperationInterface mOperationInterface;

    public SelClassWindows(Activity activity, View parent, List<KClass> classes) {
        super(activity, classes);
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected String name(KClass item) {
        return item.getName();
    }

    @Override
    protected boolean isChecked(KClass item) {
        // The mark follows the class's own flag; nothing in this class changes that flag when a
        // row is tapped.
        return item.isCheck();
    }

    @Override
    protected void onPick(KClass item, int position) {
        // There is no null check, so the listener must be set before the popup is shown.
        mOperationInterface.selClass(item, position);
    }
}
