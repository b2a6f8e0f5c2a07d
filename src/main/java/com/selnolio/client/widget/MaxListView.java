/*
 * Caps the height at MAX_HEIGHT_DP or the parent's limit, whichever is smaller, then lets the list
 * wrap its rows up to that cap.
 */
package com.selnolio.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selnolio.util.Util;

/**
 * ListView of the filter popups: it wraps its rows but is never taller than MAX_HEIGHT_DP, so the
 * dimmed area below it stays visible and a touch there can close the popup.
 */
public class MaxListView extends ListView {
    private static final int MAX_HEIGHT_DP = 320;

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = Util.dp2px(getContext(), MAX_HEIGHT_DP);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED spec carries no usable size, so only the dp cap applies.
        if (mode != MeasureSpec.UNSPECIFIED) {
            max = Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
        }
        // AT_MOST lets a short list stay shorter than the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
