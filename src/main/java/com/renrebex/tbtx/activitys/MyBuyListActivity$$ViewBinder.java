/*
 * Binds the fourteen views of MyBuyListActivity's layout into its package-visible fields and
 * clears them again. bind looks up each id in the source with findRequiredView and converts it
 * with castView to the field's declared type. unbind sets the same fields back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class MyBuyListActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.MyBuyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks an id, ButterKnife stops the bind with an
   * exception whose message names the field from the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_accpet, "field 'tvAccpet'");
    target.tvAccpet = finder.castView(view, R.id.tv_my_borrow_wait_accpet, "field 'tvAccpet'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_borrow, "field 'tvBorrow'");
    target.tvBorrow = finder.castView(view, R.id.tv_my_borrow_wait_borrow, "field 'tvBorrow'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_my_borrow_wait_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_my_borrow_finish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    // vHint is declared as a plain View, so the found view is assigned directly without castView.
    target.vHint = view;
    // The id v_msg feeds the field vOrderPager; the description strings name fields, not ids.
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    target.vOrderPager = finder.castView(view, R.id.v_msg, "field 'vOrderPager'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_accpet_count, "field 'tvMyBorrowWaitAccpetCount'");
    target.tvMyBorrowWaitAccpetCount = finder.castView(view, R.id.tv_my_borrow_wait_accpet_count, "field 'tvMyBorrowWaitAccpetCount'");
    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_wait_accpet, "field 'rlytMyBorrowWaitAccpet'");
    target.rlytMyBorrowWaitAccpet = finder.castView(view, R.id.rlyt_my_borrow_wait_accpet, "field 'rlytMyBorrowWaitAccpet'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_borrow_count, "field 'tvMyBorrowWaitBorrowCount'");
    target.tvMyBorrowWaitBorrowCount = finder.castView(view, R.id.tv_my_borrow_wait_borrow_count, "field 'tvMyBorrowWaitBorrowCount'");
    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_wait_borrow, "field 'rlytMyBorrowWaitBorrow'");
    target.rlytMyBorrowWaitBorrow = finder.castView(view, R.id.rlyt_my_borrow_wait_borrow, "field 'rlytMyBorrowWaitBorrow'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_comment_count, "field 'tvMyBorrowWaitCommentCount'");
    target.tvMyBorrowWaitCommentCount = finder.castView(view, R.id.tv_my_borrow_wait_comment_count, "field 'tvMyBorrowWaitCommentCount'");
    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_borrow_comment, "field 'rlytMyBorrowBorrowComment'");
    target.rlytMyBorrowBorrowComment = finder.castView(view, R.id.rlyt_my_borrow_borrow_comment, "field 'rlytMyBorrowBorrowComment'");
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_finish_count, "field 'tvMyBorrowWaitFinishCount'");
    target.tvMyBorrowWaitFinishCount = finder.castView(view, R.id.tv_my_borrow_wait_finish_count, "field 'tvMyBorrowWaitFinishCount'");
    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_borrow_finish, "field 'rlytMyBorrowBorrowFinish'");
    target.rlytMyBorrowBorrowFinish = finder.castView(view, R.id.rlyt_my_borrow_borrow_finish, "field 'rlytMyBorrowBorrowFinish'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity holds no views after ButterKnife.unbind
   * is called in its onDestroy.
   */
  @Override public void unbind(T target) {
    target.tvAccpet = null;
    target.tvBorrow = null;
    target.tvComment = null;
    target.tvFinish = null;
    target.vHint = null;
    target.vOrderPager = null;
    target.tvMyBorrowWaitAccpetCount = null;
    target.rlytMyBorrowWaitAccpet = null;
    target.tvMyBorrowWaitBorrowCount = null;
    target.rlytMyBorrowWaitBorrow = null;
    target.tvMyBorrowWaitCommentCount = null;
    target.rlytMyBorrowBorrowComment = null;
    target.tvMyBorrowWaitFinishCount = null;
    target.rlytMyBorrowBorrowFinish = null;
  }
}
