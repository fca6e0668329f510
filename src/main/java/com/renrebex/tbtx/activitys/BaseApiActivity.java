/*
 * Moves ApiCallback results onto the UI thread. onComplete and onFailure each post a Runnable with
 * runOnUiThread, and that Runnable calls the matching abstract hook, so subclasses may touch views
 * inside onCallApiSuccess and onCallApiFailure. If a callback already arrives on the UI thread,
 * runOnUiThread runs the hook at once.
 */
package com.renrebex.tbtx.activitys;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

public abstract class BaseApiActivity extends BaseActivity
        implements ApiCallback {

    @Override
    public void onComplete(
            final AbstractHttpRequest abstractHttpRequest,
            final Object o
    )
    {
        // The parameters are final so the anonymous Runnable can capture them.
        runOnUiThread(
                new Runnable() {
                    public void run()
                    {
                        onCallApiSuccess(abstractHttpRequest, o);
                    }
                });
    }

    @Override
    public void onFailure(
            final AbstractHttpRequest abstractHttpRequest,
            final BaseException e
    )
    {
        runOnUiThread(
                new Runnable() {
                    public void run()
                    {
                        onCallApiFailure(abstractHttpRequest, e);
                    }
                });
    }

    public abstract void onCallApiSuccess(
            AbstractHttpRequest abstractHttpRequest,
            Object o
    );

    public abstract void onCallApiFailure(
            AbstractHttpRequest abstractHttpRequest, BaseException e
    );
}
