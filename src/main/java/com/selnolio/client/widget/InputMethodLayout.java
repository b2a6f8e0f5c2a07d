/*
 * Compares each new height with the old one. The first sizing reports INIT, a large drop at
 * unchanged width reports SHOW, and a large rise reports HIDE. Width changes and small height
 * changes report nothing.
 */
package com.selnolio.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selnolio.util.Util;

/**
 * Root layout of a screen with windowSoftInputMode="adjustResize" that reports the soft keyboard
 * appearing (SHOW) and going away (HIDE) from the change of its own height.
 */
public class InputMethodLayout extends RelativeLayout {
    /**
     * These values reach the listener as the state argument.
     */
    private static final int KEYBOARD_STATE_SHOW = -3;
    private static final int KEYBOARD_STATE_HIDE = -2;
    private static final int KEYBOARD_STATE_INIT = -1;

    /**
     * Height changes smaller than this (in dp) are not taken for the keyboard.
     */
    private static final int MIN_KEYBOARD_DP = 100;

    private onKeyboardsChangeListener mListener;

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyboarddStateListener(onKeyboardsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int state;
        // No old height means this is the first layout, so there is nothing to compare against.
        if (oldh == 0) {
            state = KEYBOARD_STATE_INIT;
        } else if (w != oldw || Math.abs(h - oldh) < Util.dp2px(getContext(), MIN_KEYBOARD_DP)) {
            // A rotation or a small change (e.g. a bar showing) is not the keyboard.
            return;
        } else {
            // Example: at the same width, the height falls from 1800 to 1000; if 800 px is at
            // least the threshold, this reports SHOW.
            state = h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE;
        }
        // Without a listener the change is still measured but not passed on.
        if (mListener != null) {
            mListener.onKeyBoardStateChange(state);
        }
    }

    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
