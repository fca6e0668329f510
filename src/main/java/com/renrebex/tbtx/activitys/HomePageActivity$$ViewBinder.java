/*
 * Binds the six views of the contact-detail page (avatar, name, phone, description label,
 * operation row and action button) into the activity's fields. Each view is found by id with
 * findRequiredView, which fails with the quoted description if the layout lacks it. It is then
 * cast to the field's type. unbind sets the same six fields back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class HomePageActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tv_desc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.rl_operation, "field 'rlOperation'");
    target.rlOperation = finder.castView(view, R.id.rl_operation, "field 'rlOperation'");
    view = finder.findRequiredView(source, R.id.btn_operation, "field 'btnOperation'");
    target.btnOperation = finder.castView(view, R.id.btn_operation, "field 'btnOperation'");
  }

  /**
   * The set of fields cleared here must match the set assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.imgHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDesc1 = null;
    target.rlOperation = null;
    target.btnOperation = null;
  }
}
