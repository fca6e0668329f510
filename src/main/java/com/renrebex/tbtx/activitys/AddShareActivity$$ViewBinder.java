/*
 * Binds the share screen's container, text field and photo grid by id into the activity's fields,
 * with findRequiredView throwing if any of them is missing, and nulls them again in unbind. No
 * click handlers are wired here.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class AddShareActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AddShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_add_share, "field 'mLlytShare'");
    target.mLlytShare = finder.castView(view, R.id.llyt_add_share, "field 'mLlytShare'");
    view = finder.findRequiredView(source, R.id.et_add_share_content, "field 'etAddShareContent'");
    target.etAddShareContent = finder.castView(view, R.id.et_add_share_content, "field 'etAddShareContent'");
    view = finder.findRequiredView(source, R.id.gv_photo_list, "field 'gvPhotoList'");
    target.gvPhotoList = finder.castView(view, R.id.gv_photo_list, "field 'gvPhotoList'");
  }

  /**
   * Only clears the three fields; the views and their adapters are left as they are.
   */
  @Override public void unbind(T target) {
    target.mLlytShare = null;
    target.etAddShareContent = null;
    target.gvPhotoList = null;
  }
}
