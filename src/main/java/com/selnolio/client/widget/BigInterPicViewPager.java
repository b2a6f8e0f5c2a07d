/*
 * Wraps both of ViewPager's touch entry points in a catch for IllegalArgumentException and answers
 * false whenever one is thrown.
 */
package com.selnolio.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures. Pinch-zooming a PhotoView makes ViewPager's touch handling
 * throw "pointerIndex out of range"; the event is then dropped instead of crashing.
 */
public class BigInterPicViewPager extends ViewPager {

    public BigInterPicViewPager(Context context) {
        super(context);
    }

    public BigInterPicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept, so the child view keeps the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as not consumed by the pager.
            return false;
        }
    }
}
