/*
 * Butter Knife binder for PayOrderActivity. bind looks up seven views for the order screen, casts
 * each one and stores it in the activity field of the same name. It also gives the buy button a
 * click listener that calls orderBuy. unbind later sets these seven view fields back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

// Generated code from Butter Knife. Do not modify!
public class PayOrderActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_addr_container, "field 'rlAddrContainer'");
    target.rlAddrContainer = finder.castView(view, R.id.rl_addr_container, "field 'rlAddrContainer'");
    view = finder.findRequiredView(source, R.id.img_book, "field 'imgBook'");
    target.imgBook = finder.castView(view, R.id.img_book, "field 'imgBook'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tv_order_money, "field 'tvOrderMoney'");
    // The buy button is looked up only to attach the listener and is stored in no field.
    view = finder.findRequiredView(source, R.id.btn_buy, "method 'orderBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a second click arriving right after the first, so one
        // quick double tap calls orderBuy once.
        @Override public void doClick(
          View p0
        ) {
          target.orderBuy();
        }
      });
  }

  /**
   * Only the seven fields are cleared here. The button's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.rlAddrContainer = null;
    target.imgBook = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvPhone = null;
    target.tvOrderMoney = null;
  }
}
