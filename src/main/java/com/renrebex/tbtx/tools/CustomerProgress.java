package com.renrebex.tbtx.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while a request runs.
 */
public class CustomerProgress extends ProgressDialog {

    public CustomerProgress(Context context, String msg) {
        super(context);
        setMessage(msg);
        // Neither the back key nor a touch outside closes it; the caller must dismiss it.
        setCancelable(false);
    }
}
