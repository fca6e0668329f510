/*
 * Connects the album-editing screen's views. The name field and the background image are looked up
 * by id and stored on the activity. A click on rl_container calls openAlbumList through a
 * DebouncingOnClickListener, which drops a repeat click that arrives before the previous one has
 * been handled. unbind clears only the two fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class EditAlbumActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.EditAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'mEtAlbumName'");
    target.mEtAlbumName = finder.castView(view, R.id.tv_album_name, "field 'mEtAlbumName'");
    view = finder.findRequiredView(source, R.id.img_bg, "field 'mImgBg'");
    target.mImgBg = finder.castView(view, R.id.img_bg, "field 'mImgBg'");
    view = finder.findRequiredView(source, R.id.rl_container, "method 'openAlbumList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openAlbumList();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEtAlbumName = null;
    target.mImgBg = null;
  }
}
