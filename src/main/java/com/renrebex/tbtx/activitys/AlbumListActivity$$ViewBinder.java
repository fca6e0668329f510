/*
 * Butter Knife binder for AlbumListActivity. It looks up the fragment container, the tab radio
 * group with its two buttons, and the container used to anchor the class picker, and casts each
 * view to its field type. It also wires the right title-bar image to openMenu. unbind nulls those
 * five fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class AlbumListActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AlbumListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the field in its message, if the id is absent, so every id must
    // exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.fl_album_main, "field 'flAlbumMain'");
    target.flAlbumMain = finder.castView(view, R.id.fl_album_main, "field 'flAlbumMain'");
    view = finder.findRequiredView(source, R.id.rg_album, "field 'mRgAlbum'");
    target.mRgAlbum = finder.castView(view, R.id.rg_album, "field 'mRgAlbum'");
    view = finder.findRequiredView(source, R.id.rb_class_album, "field 'mRbClassAlbum'");
    target.mRbClassAlbum = finder.castView(view, R.id.rb_class_album, "field 'mRbClassAlbum'");
    view = finder.findRequiredView(source, R.id.rb_kindergarten_album, "field 'mRbKindergartenAlbum'");
    target.mRbKindergartenAlbum = finder.castView(view, R.id.rb_kindergarten_album, "field 'mRbKindergartenAlbum'");
    view = finder.findRequiredView(source, R.id.ly_container, "field 'mLyContainer'");
    target.mLyContainer = finder.castView(view, R.id.ly_container, "field 'mLyContainer'");
    // The description names the method rather than a field; the clicked view p0 is not passed on
    // because openMenu takes no argument.
    view = finder.findRequiredView(source, R.id.img_right, "method 'openMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openMenu();
        }
      });
  }

  /**
   * Only the five field references are cleared; the click listener on the title-bar image stays
   * attached.
   */
  @Override public void unbind(T target) {
    target.flAlbumMain = null;
    target.mRgAlbum = null;
    target.mRbClassAlbum = null;
    target.mRbKindergartenAlbum = null;
    target.mLyContainer = null;
  }
}
