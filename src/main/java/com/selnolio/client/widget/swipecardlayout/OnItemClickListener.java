/*
 * Feeds every touch event the RecyclerView offers this item-touch listener into a
 * GestureDetectorCompat. The detector calls onItemClick on a single tap up and onItemLongClick on
 * a long press, for the row under the touch point. Both paths look up the child under the point at
 * the moment the gesture fires, not where it started.
 */
package com.selnolio.client.widget.swipecardlayout;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tap and long press on a RecyclerView's rows, detected without consuming the touch stream.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetector;

    public OnItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                // A tap or long press on empty space, where no child is found, calls nothing.
                if (child != null) {
                    // getChildAdapterPosition may return NO_POSITION (-1) for a row that is being
                    // removed; the value is passed on unchanged.
                    onItemClick(mRecyclerView.getChildViewHolder(child), mRecyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(mRecyclerView.getChildViewHolder(child), mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the stream with the RecyclerView and its rows; the detector only
        // watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty because the detector keeps no state that needs dropping when a child asks the
     * parent not to intercept.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
