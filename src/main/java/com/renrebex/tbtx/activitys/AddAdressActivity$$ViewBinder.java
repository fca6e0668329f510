/*
 * Wires the address form's three text fields into the activity through ButterKnife, and routes
 * taps on the title-bar view to its save handler. bind looks up each view by id and fails with the
 * quoted field or method name if it is missing or of the wrong type. unbind clears the fields so
 * the activity stops holding the views.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class AddAdressActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AddAdressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_address_name, "field 'etAddAddressName'");
    target.etAddAddressName = finder.castView(view, R.id.et_add_address_name, "field 'etAddAddressName'");
    view = finder.findRequiredView(source, R.id.et_add_address_phone, "field 'etAddAddressPhone'");
    target.etAddAddressPhone = finder.castView(view, R.id.et_add_address_phone, "field 'etAddAddressPhone'");
    view = finder.findRequiredView(source, R.id.et_add_address_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_add_address_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_desc, "method 'sure'");
    // The debouncing listener drops a tap that arrives right after another, which limits duplicate
    // save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sure(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etAddAddressName = null;
    target.etAddAddressPhone = null;
    target.etAddress = null;
  }
}
