/*
 * Connects a BookDetailsActivity to its inflated layout. bind looks up each view by resource id,
 * casts it to the type of the matching activity field and stores it there. It also wires the share
 * button to the activity's share method. unbind later clears the same eighteen fields so the
 * activity no longer holds those views. bind must run after the layout is set, because every
 * lookup is required.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.tools.ListViewNew;

public class BookDetailsActivity$$ViewBinder<T extends BookDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, which is the activity itself when called as
   * ButterKnife.bind(this). Each pair of calls first finds the view, failing with the quoted
   * description if the id is absent, and then casts it to the field's declared type. The
   * description only names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_goods, "field 'imgGoods'");
    target.imgGoods = finder.castView(view, R.id.img_goods, "field 'imgGoods'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
    target.tvRecommend = finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'");
    target.tvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'tvGoodsNum'");
    view = finder.findRequiredView(source, R.id.tv_press, "field 'tvPress'");
    target.tvPress = finder.castView(view, R.id.tv_press, "field 'tvPress'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_book_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_book_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    // The btn_like view is stored in tvLike, a TextView field. The cast follows the field type, so
    // the view in the layout must be a TextView or a subclass such as Button.
    view = finder.findRequiredView(source, R.id.btn_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.btn_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.ly_commont, "field 'lyCommont'");
    target.lyCommont = finder.castView(view, R.id.ly_commont, "field 'lyCommont'");
    view = finder.findRequiredView(source, R.id.btn_borrow, "field 'mBtnBorrow'");
    target.mBtnBorrow = finder.castView(view, R.id.btn_borrow, "field 'mBtnBorrow'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy'");
    target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
    view = finder.findRequiredView(source, R.id.ly_goods_container, "field 'mLyGoodsContainer'");
    target.mLyGoodsContainer = finder.castView(view, R.id.ly_goods_container, "field 'mLyGoodsContainer'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_container, "field 'mScrollView'");
    // The share button gets no field and is looked up only to attach the click handler.
    // DebouncingOnClickListener drops rapid repeat clicks and forwards each accepted click's view
    // to share.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order. The click listener on the share button
   * stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.imgGoods = null;
    target.tvBookName = null;
    target.tvRecommend = null;
    target.tvCost = null;
    target.tvPrice = null;
    target.tvGoodsNum = null;
    target.tvPress = null;
    target.tvAuthor = null;
    target.tvDesc = null;
    target.tvComment = null;
    target.tvLike = null;
    target.tvOriginalPrice = null;
    target.btnComment = null;
    target.lyCommont = null;
    target.mBtnBorrow = null;
    target.mBtnBuy = null;
    target.mLyGoodsContainer = null;
    target.mScrollView = null;
  }
}
