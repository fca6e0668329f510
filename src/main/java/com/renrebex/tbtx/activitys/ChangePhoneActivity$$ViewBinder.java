/*
 * Connects a ChangePhoneActivity's views to its fields and click handlers. bind finds each view by
 * id in the source and casts it into the matching field. It wraps the send and add methods in
 * debouncing click listeners, and unbind clears the three field references.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_change_phone_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_change_phone_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_change_phone_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_change_phone_code, "field 'etCode'");
    // The send text view fills the tvSend field and also forwards its clicks to target.send, so
    // this one view gets a listener.
    view = finder.findRequiredView(source, R.id.tv_change_phone_send, "field 'tvSend' and method 'send'");
    target.tvSend = finder.castView(view, R.id.tv_change_phone_send, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send(p0);
      }
    });
    // The submit button is not kept in a field; only a click listener that calls target.add is
    // attached.
    view = finder.findRequiredView(source, R.id.btn_change_phone_submit, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvSend = null;
  }
}
