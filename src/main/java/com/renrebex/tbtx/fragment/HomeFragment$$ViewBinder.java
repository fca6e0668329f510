/*
 * Connects a HomeFragment to its layout: bind looks up each required view by id in the source,
 * puts four of them into the fragment's widget fields, and attaches click listeners that forward
 * to the fragment's handler methods. unbind clears those four fields again. ButterKnife.bind(this,
 * mRootView) in HomeFragment reaches this binder, so the fragment's fields are set once that call
 * returns.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description when an id is missing from the source, so
   * every id listed here must exist in the inflated layout. castView then converts the view to the
   * declared type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.sw_refresh, "field 'mSwRefresh'");
    target.mSwRefresh = finder.castView(view, R.id.sw_refresh, "field 'mSwRefresh'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_container, "field 'mScrollView'");
    // Each handler is wrapped in a DebouncingOnClickListener, which ignores clicks that arrive
    // before the previous one has been handled. A quick double tap therefore opens one screen, not
    // two.
    view = finder.findRequiredView(source, R.id.ib_attendance, "method 'attendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.attendance();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'openAnnouncementList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAnnouncementList();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_album_list, "method 'openAlbumList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAlbumList();
      }
    });
    view = finder.findRequiredView(source, R.id.img_video, "method 'openVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_schoolbag, "method 'schoolbag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.schoolbag();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_schedule, "method 'openSchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSchedule();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_recipes, "method 'openRecipes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openRecipes();
      }
    });
    // The target method is openookshelf, spelled exactly as the fragment declares it.
    view = finder.findRequiredView(source, R.id.btn_bookshelf, "method 'openookshelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openookshelf();
      }
    });
  }

  /**
   * Only the four field references are reset to null; the click listeners set in bind stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.mLvList = null;
    target.mSwRefresh = null;
    target.mScrollView = null;
  }
}
