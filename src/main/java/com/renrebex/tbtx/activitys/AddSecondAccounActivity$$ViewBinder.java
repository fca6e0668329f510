/*
 * Binds the views of the add/edit sub-account screen into the activity's fields, wires four click
 * handlers, and clears those fields again on unbind. bind looks up each id in source through
 * ButterKnife's Finder, whose findRequiredView throws when a view is missing. It casts each view
 * to its field's type. For clickable views it attaches a DebouncingOnClickListener that forwards
 * to the activity's send, relation, delete or add method. unbind only nulls the fields, so they
 * are usable only between bind and unbind.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class AddSecondAccounActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AddSecondAccounActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener is set on the view just found rather than read
    // back from the cast field.
    View view;
    view = finder.findRequiredView(source, R.id.et_second_account_phone, "field 'etSecondAccountPhone'");
    target.etSecondAccountPhone = finder.castView(view, R.id.et_second_account_phone, "field 'etSecondAccountPhone'");
    view = finder.findRequiredView(source, R.id.et_second_account_code, "field 'etSecondAccountCode'");
    target.etSecondAccountCode = finder.castView(view, R.id.et_second_account_code, "field 'etSecondAccountCode'");
    view = finder.findRequiredView(source, R.id.tv_second_account_send, "field 'tvSecondAccountSend' and method 'send'");
    target.tvSecondAccountSend = finder.castView(view, R.id.tv_second_account_send, "field 'tvSecondAccountSend'");
    // The debouncing listener ignores further clicks until the main thread re-enables clicking, so
    // a quick double tap calls send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.send(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_second_account_password, "field 'etSecondAccountPassword'");
    target.etSecondAccountPassword = finder.castView(view, R.id.et_second_account_password, "field 'etSecondAccountPassword'");
    view = finder.findRequiredView(source, R.id.tv_second_account_relation, "field 'tvSecondAccountRelation'");
    target.tvSecondAccountRelation = finder.castView(view, R.id.tv_second_account_relation, "field 'tvSecondAccountRelation'");
    // The relation row is both stored as a field and made clickable, opening the relation picker
    // through relation.
    view = finder.findRequiredView(source, R.id.llyt_second_account_relation, "field 'llytSecondAccountRelation' and method 'relation'");
    target.llytSecondAccountRelation = finder.castView(view, R.id.llyt_second_account_relation, "field 'llytSecondAccountRelation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.relation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_second_account_phone, "field 'llytSecondAccountPhone'");
    target.llytSecondAccountPhone = finder.castView(view, R.id.llyt_second_account_phone, "field 'llytSecondAccountPhone'");
    view = finder.findRequiredView(source, R.id.tv_add_second_account_phone, "field 'tvSecondAccountPhone'");
    target.tvSecondAccountPhone = finder.castView(view, R.id.tv_add_second_account_phone, "field 'tvSecondAccountPhone'");
    view = finder.findRequiredView(source, R.id.btn_second_account_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = finder.castView(view, R.id.btn_second_account_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delete(p0);
      }
    });
    // The submit button is looked up only for its click method and has no field, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btn_second_account_submit, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.add(p0);
      }
    });
  }

  /**
   * Clears the nine bound fields; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etSecondAccountPhone = null;
    target.etSecondAccountCode = null;
    target.tvSecondAccountSend = null;
    target.etSecondAccountPassword = null;
    target.tvSecondAccountRelation = null;
    target.llytSecondAccountRelation = null;
    target.llytSecondAccountPhone = null;
    target.tvSecondAccountPhone = null;
    target.btnDelete = null;
  }
}
