/*
 * Fills BorrowBookActivity's five bound fields, the cover image, the book name, the current-points
 * and required-points texts and the borrow button, from its layout when ButterKnife.bind runs, and
 * nulls them in unbind. Each id goes through findRequiredView, so a missing view fails at bind
 * time and the quoted field name appears in the error.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class BorrowBookActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.BorrowBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView gives each field its declared widget type: ImageView, TextView or Button.
    view = finder.findRequiredView(source, R.id.img_book, "field 'imgBook'");
    target.imgBook = finder.castView(view, R.id.img_book, "field 'imgBook'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_current_points, "field 'tvCurrentPoints'");
    target.tvCurrentPoints = finder.castView(view, R.id.tv_current_points, "field 'tvCurrentPoints'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.btn_borrow, "field 'btnBorrow'");
    target.btnBorrow = finder.castView(view, R.id.btn_borrow, "field 'btnBorrow'");
  }

  /**
   * After unbind the activity holds no view references, and touching these fields throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgBook = null;
    target.tvBookName = null;
    target.tvCurrentPoints = null;
    target.tvPoints = null;
    target.btnBorrow = null;
  }
}
