package com.renrebex.tbtx.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that does not scroll itself: it is as tall as its rows, for lists inside scrolling
 * screens.
 */
public class ListViewNew extends ListView {

    public ListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two bits of a MeasureSpec hold the mode, so the size must fit in the rest; AT_MOST with
        // this size lets every row be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
