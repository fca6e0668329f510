package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;

import java.util.List;

/**
 * A list of the given items that drops down under the screen's title bar as soon as it is made,
 * the checked item in the title colour. A tapped item closes the list before it is handed on.
 */
abstract class ListWindows<T> extends PopupWindow {

    /**
     * The list shows before a subclass constructor ends, so its listener can only be set
     * afterwards. The activity must have R.id.tv_title, whose parent is the anchor.
     */
    ListWindows(final Activity activity, final List<T> items) {
        // Focusable, so the window takes touches and the back key while open.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = (ListView) getContentView();
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new CommonAdapter<T>(activity, items, R.layout.text_view) {
            @Override
            public void convert(ViewHolder helper, T item) {
                helper.setText(R.id.tv_content, name(item));
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(activity.getResources()
                        .getColor(isChecked(item) ? R.color.title_bg : R.color.text_dark));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position indexes the same list the adapter shows.
                onPick(items.get(position), position);
            }
        });
        // a background lets a touch outside the list close it
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown((View) activity.findViewById(R.id.tv_title).getParent());
    }

    protected abstract String name(T item);

    /**
     * By default no item is marked.
     */
    protected boolean isChecked(T item) {
        return false;
    }

    protected abstract void onPick(T item, int position);
}
