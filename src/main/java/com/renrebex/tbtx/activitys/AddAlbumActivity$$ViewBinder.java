/*
 * Binds the album form's name field and type label into the activity through ButterKnife. It also
 * connects two click handlers: the add button to addAlbum and the type row to onSelType. Each
 * lookup by id fails with the quoted field or method name if the view is missing, and unbind
 * clears both fields.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class AddAlbumActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.AddAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_album_name, "field 'etAlbumName'");
    target.etAlbumName = finder.castView(view, R.id.et_album_name, "field 'etAlbumName'");
    view = finder.findRequiredView(source, R.id.tv_album_type, "field 'tvAlbumType'");
    target.tvAlbumType = finder.castView(view, R.id.tv_album_type, "field 'tvAlbumType'");
    view = finder.findRequiredView(source, R.id.btn_add, "method 'addAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_album_type, "method 'onSelType'");
    // Like the add button, the type row uses a debouncing listener, which drops a tap that arrives
    // right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSelType();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etAlbumName = null;
    target.tvAlbumType = null;
  }
}
