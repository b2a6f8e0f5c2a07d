/*
 * A RecyclerView subclass whose only change is in dispatchTouchEvent; the three constructors pass
 * straight through, so it can be created from code or from XML.
 */
package com.selnolio.client.widget.swipecardlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView hosting the card stack. While it holds cards it keeps its parents (the main
 * ViewPager) from taking a horizontal drag, so a sideways swipe moves the card, not the page.
 */
public class CardRecyclerView extends RecyclerView {

    public CardRecyclerView(Context context) {
        super(context);
    }

    public CardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is checked on each ACTION_DOWN, so when the stack is empty the parent may intercept
        // that gesture; a request made on DOWN lasts until the gesture ends.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getChildCount() > 0 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
