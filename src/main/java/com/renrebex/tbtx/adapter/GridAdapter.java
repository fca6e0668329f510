package com.renrebex.tbtx.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows the items of another adapter in a list as a grid: each row holds numColumns of its
 * items side by side. The rows follow that adapter's changes. A tapped item is reported with its
 * row (pos) and its index in the other adapter (realPos).
 */
public class GridAdapter<T> extends BaseAdapter {

    public interface OnGridItemClickListener {
        void onItemClick(int pos, int realPos);
    }

    private final Context mContext;
    private final BaseAdapter mAdapter;
    private int mNumColumns = 1;
    private OnGridItemClickListener mOnItemClickListener;

    public GridAdapter(Context context, BaseAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        // Only onChanged is passed on. The other adapter's onInvalidated is not forwarded.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGridItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows. mNumColumns must be at least
        // 1, since 0 divides by zero.
        return (mAdapter.getCount() + mNumColumns - 1) / mNumColumns;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row is built fresh, and the other adapter's getView is always given a null
        // convertView.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mNumColumns; i++) {
            // With 3 columns, row 2 holds items 6, 7 and 8.
            final int realPos = position * mNumColumns + i;
            // an empty cell keeps the last row's items in their columns
            View cell = new View(mContext);
            if (realPos < mAdapter.getCount()) {
                cell = mAdapter.getView(realPos, null, row);
                // Only rows built after the listener is set get click handlers.
                if (mOnItemClickListener != null) {
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(position, realPos);
                        }
                    });
                }
            }
            // Width 0 with weight 1 gives every column the same width.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
