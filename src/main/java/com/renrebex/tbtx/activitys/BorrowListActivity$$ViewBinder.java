package com.renrebex.tbtx.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;

public class BorrowListActivity$$ViewBinder<T extends BorrowListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails if the id is missing, so every id here must exist in my_borrow_list.
    // castView checks the view type against the field type.
    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_accpet, "field 'tvAccpet'");
    target.tvAccpet = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_accpet, "field 'tvAccpet'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_borrow, "field 'tvBorrow'");
    target.tvBorrow = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_borrow, "field 'tvBorrow'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_comment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_comment, "field 'tvComment'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_finish, "field 'tvFinish'");
    target.tvFinish = (TextView) finder.castView(view, R.id.tv_my_borrow_finish, "field 'tvFinish'");

    // vHint is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_hint, "field 'vHint'");
    target.vHint = view;

    view = finder.findRequiredView(source, R.id.v_msg, "field 'vOrderPager'");
    target.vOrderPager = (ViewPager) finder.castView(view, R.id.v_msg, "field 'vOrderPager'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_accpet_count, "field 'tvMyBorrowWaitAccpetCount'");
    target.tvMyBorrowWaitAccpetCount = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_accpet_count, "field 'tvMyBorrowWaitAccpetCount'");

    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_wait_accpet, "field 'rlytMyBorrowWaitAccpet'");
    target.rlytMyBorrowWaitAccpet = (RelativeLayout) finder.castView(view, R.id.rlyt_my_borrow_wait_accpet, "field 'rlytMyBorrowWaitAccpet'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_borrow_count, "field 'tvMyBorrowWaitBorrowCount'");
    target.tvMyBorrowWaitBorrowCount = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_borrow_count, "field 'tvMyBorrowWaitBorrowCount'");

    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_wait_borrow, "field 'rlytMyBorrowWaitBorrow'");
    target.rlytMyBorrowWaitBorrow = (RelativeLayout) finder.castView(view, R.id.rlyt_my_borrow_wait_borrow, "field 'rlytMyBorrowWaitBorrow'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_comment_count, "field 'tvMyBorrowWaitCommentCount'");
    target.tvMyBorrowWaitCommentCount = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_comment_count, "field 'tvMyBorrowWaitCommentCount'");

    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_borrow_comment, "field 'rlytMyBorrowBorrowComment'");
    target.rlytMyBorrowBorrowComment = (RelativeLayout) finder.castView(view, R.id.rlyt_my_borrow_borrow_comment, "field 'rlytMyBorrowBorrowComment'");

    view = finder.findRequiredView(source, R.id.tv_my_borrow_wait_finish_count, "field 'tvMyBorrowWaitFinishCount'");
    target.tvMyBorrowWaitFinishCount = (TextView) finder.castView(view, R.id.tv_my_borrow_wait_finish_count, "field 'tvMyBorrowWaitFinishCount'");

    view = finder.findRequiredView(source, R.id.rlyt_my_borrow_borrow_finish, "field 'rlytMyBorrowBorrowFinish'");
    target.rlytMyBorrowBorrowFinish = (RelativeLayout) finder.castView(view, R.id.rlyt_my_borrow_borrow_finish, "field 'rlytMyBorrowBorrowFinish'");
  }

  /**
   * Nulls every bound view so the activity does not hold them after ButterKnife.unbind in
   * onDestroy.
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
