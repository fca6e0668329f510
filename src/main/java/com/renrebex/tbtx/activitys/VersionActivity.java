/*
 * Shows the app's name followed by the versionName from the package manager's entry for its own
 * package, under the version title.
 */
package com.renrebex.tbtx.activitys;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;

/**
 * 版本信息: the app's version as its package declares it.
 */
public class VersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version);
        initBaseView();
        mTvTitle.setText(R.string.version_info);
        try {
            // Flags of 0 are enough, since only versionName is read.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; if it fails, the version text keeps its
            // layout default.
            e.printStackTrace();
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
