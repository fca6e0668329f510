/*
 * Binds BindCardActivity's card number field and sends taps on the bind button to onBindCard. The
 * button is looked up only to attach its listener and is kept in no field, so unbind clears
 * etNumber alone.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

// Generated code from Butter Knife. Do not modify!
public class BindCardActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.BindCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_bind_card, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_bind_card, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.btn_bind_card, "method 'onBindCard'");
    // The debouncing base drops extra taps until the current one is handled, so a double tap does
    // not send two bind requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBindCard();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etNumber = null;
  }
}
