/*
 * Connects RechargeActivity to its layout: bind looks up the amount field and stores it in
 * etMoney, and sends clicks on the submit button to sure through a debouncing listener. unbind
 * clears etMoney so the activity no longer holds the view.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_recharge_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_recharge_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.btn_recharge_submit, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etMoney = null;
  }
}
