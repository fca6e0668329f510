/*
 * Connects SettingBabyInfoActivity to its layout. bind looks up each required view in source by id
 * and casts it into the matching target field. It also hooks debounced click listeners to the
 * photo row and to the tv_desc view, and unbind later clears the five view fields. The description
 * string passed with each lookup names the field or method concerned, for error messages when a
 * view is missing or has the wrong type.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SettingBabyInfoActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SettingBabyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_setting_baby_name, "field 'etSettingBabyName'");
    target.etSettingBabyName = finder.castView(view, R.id.et_setting_baby_name, "field 'etSettingBabyName'");
    view = finder.findRequiredView(source, R.id.iv_setting_baby_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_setting_baby_head, "field 'ivHead'");
    // This one view both fills llytSettingBabyPhoto and gets the click listener, so the listener
    // must be attached before view is reassigned below.
    view = finder.findRequiredView(source, R.id.llyt_setting_baby_photo, "field 'llytSettingBabyPhoto' and method 'photo'");
    target.llytSettingBabyPhoto = finder.castView(view, R.id.llyt_setting_baby_photo, "field 'llytSettingBabyPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.photo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_commont, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ly_commont, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.sv_setting_baby_info, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_setting_baby_info, "field 'mScrollView'");
    // tv_desc has no field on the target; it is looked up only so that a click calls sure.
    view = finder.findRequiredView(source, R.id.tv_desc, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sure(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled here; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.etSettingBabyName = null;
    target.ivHead = null;
    target.llytSettingBabyPhoto = null;
    target.mListView = null;
    target.mScrollView = null;
  }
}
