/*
 * Binds the three views that ContactsFragment uses from its layout: the contact list, the side
 * letter bar and the overlay text that shows the current letter. bind finds each view by id, with
 * the field name in the message if it is missing, and casts it into the target's field.
 */
package com.renrebex.tbtx.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.sortlistview.SideLetterBar;

public class ContactsFragment$$ViewBinder<T extends com.renrebex.tbtx.fragment.ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_all_city, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_all_city, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.side_letter_bar, "field 'mLetterBar'");
    target.mLetterBar = finder.castView(view, R.id.side_letter_bar, "field 'mLetterBar'");
    view = finder.findRequiredView(source, R.id.tv_letter_overlay, "field 'overlay'");
    target.overlay = finder.castView(view, R.id.tv_letter_overlay, "field 'overlay'");
  }

  /**
   * Sets all three view fields back to null.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLetterBar = null;
    target.overlay = null;
  }
}
