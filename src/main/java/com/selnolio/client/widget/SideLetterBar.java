/*
 * Splits the bar's height into one equal cell per entry in LETTERS and draws each label centred in
 * its cell, with the chosen one in bold. A touch maps its y position to a cell index. The overlay
 * and listener are updated only when that index changes, and lifting or cancelling the touch
 * clears the choice and hides the overlay.
 */
package com.selnolio.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selnolio.util.Util;

/**
 * Vertical index of the city list. Touching or sliding over it reports the letter under the
 * finger and shows it in the overlay. The letters are the cities' first letters
 * (ParkCityItem.mFirstChar, upper case) plus LOCATION_LETTER for the location row on top, shown
 * as "定位"; these are the keys of CityListAdapter.getLetterPosition.
 */
public class SideLetterBar extends View {
    private static final String LOCATION_LETTER = "-1";
    private static final String[] LETTERS = {LOCATION_LETTER, "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};
    private static final int TEXT_SIZE_DP = 12;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the letter under the finger; -1 while nothing is touched.
     */
    private int mChoose = -1;
    private TextView mOverlay;
    private OnLetterChangedListener mOnLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#686868"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mOnLetterChangedListener = listener;
    }

    private static String label(String letter) {
        return LOCATION_LETTER.equals(letter) ? "定位" : letter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 px over 27 entries gives cells of 20 px.
        float cell = (float) getHeight() / LETTERS.length;
        // The text is capped at 80% of a cell, so letters never overlap on a short bar.
        mPaint.setTextSize(Math.min(Util.dp2px(getContext(), TEXT_SIZE_DP), cell * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            String text = label(LETTERS[i]);
            // Shrinks "定位" so it fits the bar's width.
            float size = mPaint.getTextSize();
            float width = mPaint.measureText(text);
            if (width > getWidth()) {
                // Scales the size by width ratio, e.g. a label 60 px wide in a 30 px bar is drawn
                // at half the size.
                mPaint.setTextSize(size * getWidth() / width);
            }
            mPaint.setFakeBoldText(i == mChoose);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs sit centred in the cell.
            float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, mPaint);
            // Restores the base size so that shrinking one label does not carry over to the next.
            mPaint.setTextSize(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 100 on a 540 px bar gives 100 / 540 × 27 = 5, which is "E", since index 0
        // is the location entry.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A finger dragged above or below the bar gives an index out of range, so it is clamped to
        // the first or last entry.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires once per letter entered, not on every move event.
                if (index != mChoose) {
                    mChoose = index;
                    if (mOverlay != null) {
                        mOverlay.setText(label(LETTERS[index]));
                        mOverlay.setVisibility(VISIBLE);
                    }
                    if (mOnLetterChangedListener != null) {
                        mOnLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        // Every event is consumed, so the bar keeps getting MOVE and UP for the gesture it
        // started.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
