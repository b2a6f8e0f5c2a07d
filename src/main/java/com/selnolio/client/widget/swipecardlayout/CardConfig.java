/*
 * Holds the shared numbers for the stack layout, the swipe tilt and the direction codes sent to
 * OnSwipeListener; the private constructor keeps it from being instantiated.
 */
package com.selnolio.client.widget.swipecardlayout;

/**
 * Constants of the card stack.
 */
public final class CardConfig {

    /**
     * Cards visible at once; one more waits hidden below the last.
     */
    public static final int DEFAULT_SHOW_ITEM = 3;
    /**
     * Scale step between two stacked cards.
     */
    public static final float DEFAULT_SCALE = 0.1f;
    /**
     * Vertical step between two stacked cards, in dp.
     */
    public static final int DEFAULT_TRANSLATE_Y = 14;
    /**
     * Tilt of the top card at full swipe, in degrees.
     */
    public static final float DEFAULT_ROTATE_DEGREE = 15f;

    /**
     * Direction values given to OnSwipeListener; DiscoveryFragment reads 1 as "refused".
     */
    public static final int SWIPING_NONE = 0;
    /**
     * The callback maps ItemTouchHelper.LEFT to this value and every other swipe direction to
     * SWIPED_RIGHT, so listeners compare against these codes, not against ItemTouchHelper flags.
     */
    public static final int SWIPED_LEFT = 1;
    public static final int SWIPED_RIGHT = 4;

    private CardConfig() {
    }
}
