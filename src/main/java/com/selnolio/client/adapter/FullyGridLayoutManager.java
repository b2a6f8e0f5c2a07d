/*
 * Differs from GridLayoutManager only in its constructor arguments and vertical scrolling. Because
 * canScrollVertically returns false, RecyclerView ignores vertical scrollBy calls and flings on
 * this grid, whatever its orientation.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView with wrap_content height inside a ScrollView (the photo grid of
 * AddHosueActivity). RecyclerView's auto-measure lays out every row when the height is
 * unbounded, so the grid takes its full height; it never scrolls itself, so vertical drags go to
 * the ScrollView.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
