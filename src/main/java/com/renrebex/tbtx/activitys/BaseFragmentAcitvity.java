package com.renrebex.tbtx.activitys;

import com.renrebex.tbtx.operation.BaseOperation;

/**
 * Base for the screens that host fragments; operations report to them through their own
 * overloads of BaseOperation.startPostRequest.
 */
public abstract class BaseFragmentAcitvity extends BaseActivity {

    /**
     * Only closes the wait dialog: no toast, and refresh views are left as they are.
     */
    public void didFail(BaseOperation operation) {
        stopCusDialog();
    }
}
