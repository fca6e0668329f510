/*
 * Draws 27 index letters in equal rows that fill the view's height, and maps a touch's y position
 * back to one of those rows. A touch or drag reports a letter and shows it in the overlay only
 * when it differs from the last one reported. Lifting or cancelling hides the overlay and resets
 * the choice, so the next touch reports again.
 */
package com.renrebex.tbtx.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renrebex.tbtx.R;

/**
 * The letter index beside the contacts: "*" and A to Z from top to bottom. Touching or sliding
 * over it reports the letter under the finger and shows it in the overlay until released.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the letter last reported, or -1 when no finger is down; it stops
     * repeats while dragging within one row.
     */
    private int mChoose = -1;
    private TextView mOverlay;
    private OnLetterChangedListener mListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(context.getResources().getColor(R.color.text_dark));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels by the scaled density, so the letters follow the system font
        // size.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height, e.g. 540 px / 27 = 20 px per row.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the row's bottom minus half the spare height, which centres the
            // text; with 20 px rows and 12 px text, row 0's baseline is 20 - 4 = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - (cell - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mOverlay != null) {
                mOverlay.setVisibility(GONE);
            }
            return true;
        }
        // Scales y to a row, e.g. y = 250 on a 540 px view gives 250 / 540 * 27 = 12.5, truncated
        // to 12, the letter "L".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped because a drag can leave the view, giving a negative y or a y past the height.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != mChoose) {
            mChoose = index;
            if (mOverlay != null) {
                mOverlay.setText(LETTERS[index]);
                mOverlay.setVisibility(VISIBLE);
            }
            if (mListener != null) {
                mListener.onLetterChanged(LETTERS[index]);
            }
        }
        // Returns true for every event so the view keeps receiving the moves of the gesture after
        // the down event.
        return true;
    }
}
