package com.renrebex.tbtx.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a list inside a scrolling screen to the height of all its rows.
 */
public class ListViewHeight {

    /**
     * Call after the adapter is set and again whenever its rows change; without an adapter nothing
     * changes.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // a row of a fixed height keeps it; the others take the height of their content
            ViewGroup.LayoutParams row = item.getLayoutParams();
            item.measure(0, row != null && row.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(row.height, View.MeasureSpec.EXACTLY) : 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 5 rows of 100 px with 2 px dividers give 508. An empty
        // list gets height 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
