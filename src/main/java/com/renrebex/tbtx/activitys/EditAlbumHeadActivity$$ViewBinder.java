/*
 * Binds the cover picker's grid view by id into gvCommon and clears it on unbind; if gv_common is
 * missing, findRequiredView fails.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class EditAlbumHeadActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.EditAlbumHeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_common, "field 'gvCommon'");
    target.gvCommon = finder.castView(view, R.id.gv_common, "field 'gvCommon'");
  }

  @Override public void unbind(T target) {
    target.gvCommon = null;
  }
}
