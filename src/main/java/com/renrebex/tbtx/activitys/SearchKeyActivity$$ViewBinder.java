/*
 * Binds the keyword field of the search screen and wires its search button to onSearch. unbind
 * clears the field, and the button's listener stays attached.
 */
package com.renrebex.tbtx.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.tbtx.R;

public class SearchKeyActivity$$ViewBinder<T extends com.renrebex.tbtx.activitys.SearchKeyActivity>
    implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // The search button's click is debounced, so a rapid double tap calls onSearch only
            // once.
            view = finder.findRequiredView(source, R.id.et_key, "field 'etKey'");
            target.etKey = finder.castView(view, R.id.et_key, "field 'etKey'");
            view = finder.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSearch();
                }
            });
    }

    @Override
    public void unbind(T target) {
            target.etKey = null;
    }

}
