/*
 * Hides the soft keyboard on each ACTION_DOWN that reaches the root of the Activity's content view
 * while some view holds focus.
 */
package com.selnolio.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击输入框以外的地方时收起软键盘
 */
public class HideUtil {

    public static void init(final Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Call this after setContentView; before that the content frame has no child and nothing
        // is attached.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        content.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View focus = activity.getCurrentFocus();
                // Touches that a child view consumes, such as taps on buttons, never reach this
                // listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN && focus != null) {
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the root view's own handling
                // still runs.
                return false;
            }
        });
    }
}
