package com.selnolio.client.widget.swipecardlayout;

import android.support.v7.widget.RecyclerView;

/**
 * Events of the card stack; directions are CardConfig.SWIPED_LEFT (1) / SWIPED_RIGHT (4), or
 * SWIPING_NONE while the card is centred.
 */
public interface OnSwipeListener<T> {

    /**
     * @param ratio how far the top card is dragged, -1 (left) to 1 (right) at the swipe threshold
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * The top card left the stack; t was removed from the data list before this call.
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * The stack is empty.
     */
    void onSwipedClear();
}
