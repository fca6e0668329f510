/*
 * Finds each view that BorrowListActivity needs by its resource id, casts it to the type of the
 * matching field and stores it there, so the activity's fourteen @Bind fields are filled once its
 * layout is set. The unbind method later sets those same fourteen fields back to null.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class BorrowListActivity$$ViewBinder<T extends BorrowListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The finder searches source for every id and casts the match to the target field's type. The
   * third argument names that field, and findRequiredView reports it if the id is absent, so
   * binding stops at the first view that is missing from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_accpet, "field 'tvAccpet'");
    target.tvAccpet = finder.castView(view, R.id.tv_my_borrow_wait_accpet, "field 'tvAccpet'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_borrow, "field 'tvBorrow'");
    target.tvBorrow = finder.castView(view, R.id.tv_my_borrow_wait_borrow, "field 'tvBorrow'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_my_borrow_wait_comment, "field 'tvComment'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_my_borrow_finish, "field 'tvFinish'");

    // The vHint field is declared as a plain View, so the view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    target.vHint = view;

    // The pager is found under the id v_msg, so a layout change to that id has to be mirrored here
    // and in the field's @Bind.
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
   * This clears exactly the fields assigned in bind, and no others. When a field is added to bind,
   * it needs a matching null assignment here too, or the activity keeps a reference to its view.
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
