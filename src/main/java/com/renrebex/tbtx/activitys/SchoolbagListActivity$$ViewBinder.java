/*
 * Copies the five views of the schoolbag list screen into the activity's fields by id. It also
 * wires the search area and the right-hand icon to the activity's search and openMenu methods.
 * bind must run after the layout is set, so that every id can be found, and unbind then clears the
 * view fields again.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SchoolbagListActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SchoolbagListActivity>
    implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // findRequiredView fails if the id is absent, and the quoted description names the
            // field in that error. castView then casts the found view to the type of the field it
            // is assigned to.
            view = finder.findRequiredView(source, R.id.list, "field 'mLvView'");
            target.mLvView = finder.castView(view, R.id.list, "field 'mLvView'");
            view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
            target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
            view = finder.findRequiredView(source, R.id.tv_schoolbag_pb, "field 'mTvViewPb'");
            target.mTvViewPb = finder.castView(view, R.id.tv_schoolbag_pb, "field 'mTvViewPb'");
            view = finder.findRequiredView(source, R.id.pb_schoolbag_download, "field 'mProgress'");
            target.mProgress = finder.castView(view, R.id.pb_schoolbag_download, "field 'mProgress'");
            view = finder.findRequiredView(source, R.id.rlyt_schoolbag_download, "field 'mRlytDownload'");
            target.mRlytDownload = finder.castView(view, R.id.rlyt_schoolbag_download, "field 'mRlytDownload'");
            view = finder.findRequiredView(source, R.id.llyt_schoolbag_search, "method 'search'");
                // The debouncing listener turns a rapid burst of clicks into one call, so a double
                // tap does not start the search screen twice.
                view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.search();
                }
            });
            view = finder.findRequiredView(source, R.id.img_right, "method 'openMenu'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openMenu();
                }
            });
    }

    @Override
    public void unbind(T target) {
            // Only the five view fields are cleared here; the click listeners set in bind stay
            // attached to their views.
            target.mLvView = null;
            target.mSwipeContainer = null;
            target.mTvViewPb = null;
            target.mProgress = null;
            target.mRlytDownload = null;
    }

}
