/*
 * Connects an ItemTouchHelper to the card stack. getMovementFlags lets only position 0 swipe.
 * onChildDraw and the code-driven animation both feed onSwiping, which tilts the top card and
 * raises the cards below it. onSwiped removes the item and notifies the adapter and the listener.
 * The callback needs the same RecyclerView and adapter the helper works on, and the list must be
 * the one the adapter reads.
 */
package com.selnolio.client.widget.swipecardlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

/**
 * Swipe handling of the card stack. Only the top card (position 0) swipes, left or right. On a
 * swipe the card's item is removed from the data list (the caller's own list, held by reference,
 * so the caller can put a card back with add(0, t)), the adapter is notified, and the listener
 * gets onSwiped with CardConfig.SWIPED_LEFT (1) or SWIPED_RIGHT (4), then onSwipedClear when the
 * list is empty.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;
    private List<T> mDataList;
    private OnSwipeListener<T> mListener;
    /**
     * True from the start of a handleCardSwipe animation until its end callback; finger swipes do
     * not check it.
     */
    private boolean mAnimating;

    public CardItemTouchHelperCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List<T> dataList) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mDataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        mListener = listener;
    }

    /**
     * The list the adapter shows; kept by reference.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
    }

    /**
     * Flings the top card out from code, as a finger swipe would.
     *
     * @param flag ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
     */
    public void handleCardSwipe(final int flag, long duration) {
        // Ignored while an earlier fling is running or when there is nothing left to swipe.
        if (mAnimating || mDataList == null || mDataList.isEmpty()) {
            return;
        }
        // There is no holder when the top card has not been laid out yet, for example before the
        // first layout pass.
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return;
        }
        mAnimating = true;
        final View view = holder.itemView;
        final float sign = flag == ItemTouchHelper.LEFT ? -1f : 1f;
        // Uses the same threshold as the finger path, so the tilt matches a hand swipe.
        final float threshold = mRecyclerView.getWidth() * getSwipeThreshold(holder);
        // The card travels 1.5 RecyclerView widths; for example, a width of 1080px gives a target
        // of ±1620px.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, sign * mRecyclerView.getWidth() * 1.5f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dX = (Float) animation.getAnimatedValue();
                view.setTranslationX(dX);
                // With a zero threshold the ratio goes straight to ±1. Otherwise dX/threshold
                // passes 1 once the card is beyond the threshold, and onSwiping clamps it.
                onSwiping(holder, threshold <= 0 ? sign : dX / threshold);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                // The item is removed before the view's offsets are cleared; the layout pass that
                // follows notifyDataSetChanged also resets translation and rotation.
                onSwiped(holder, flag);
                view.setTranslationX(0f);
                view.setRotation(0f);
            }
        });
        animator.start();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any position other than 0 gets no swipe flags, so the helper never swipes a lower card.
        int swipeFlags = viewHolder.getAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dragging is never enabled, and this refuses any reorder.
        return false;
    }

    /**
     * Swipes start only from CardLayoutManager's touch on the top card.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The touch listener is dropped so the leaving card cannot start another swipe; the next
        // layout gives the new top card its own listener.
        viewHolder.itemView.setOnTouchListener(null);
        // getLayoutPosition can be -1 (NO_POSITION) once the holder is detached; it is clamped to
        // 0, the top card.
        int position = Math.max(viewHolder.getLayoutPosition(), 0);
        // A position past the end of the list, for example a stale holder after the list shrank,
        // is ignored without notifying anyone.
        if (mDataList == null || position >= mDataList.size()) {
            return;
        }
        T removed = mDataList.remove(position);
        // notifyDataSetChanged makes CardLayoutManager rebuild the whole stack with the remaining
        // cards moved up a level.
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSwiped(viewHolder, removed,
                    direction == ItemTouchHelper.LEFT ? CardConfig.SWIPED_LEFT : CardConfig.SWIPED_RIGHT);
            // onSwipedClear follows onSwiped only when this removal left the list empty, and only
            // when a listener is set.
            if (mDataList.isEmpty()) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
            // Finger swipes report ratio 0 when the threshold is 0, while the code-driven path
            // reports ±1.
            onSwiping(viewHolder, threshold <= 0 ? 0 : dX / threshold);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super.clearView resets the swipe translation; the tilt that onSwiping set is cleared
        // here.
        viewHolder.itemView.setRotation(0f);
    }

    /**
     * Tilts the top card and lifts the cards below it one level as it leaves.
     */
    private void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio) {
        // The ratio is clamped to -1..1, so the tilt never passes ±15° and the lower cards rise at
        // most one level.
        ratio = Math.max(-1f, Math.min(1f, ratio));
        viewHolder.itemView.setRotation(ratio * CardConfig.DEFAULT_ROTATE_DEGREE);
        float translateY = CardLayoutManager.getTranslateY(mRecyclerView);
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int position = mRecyclerView.getChildLayoutPosition(child);
            if (position > 0 && position < CardConfig.DEFAULT_SHOW_ITEM) {
                // Cards at positions 1 and 2 move from their own level toward the one above; for
                // example, ratio 0.5 puts position 2 at level 1.5. The hidden card at position 3
                // stays at level 2.
                CardLayoutManager.setLevel(child, position - Math.abs(ratio), translateY);
            }
        }
        if (mListener != null) {
            // The direction comes from the sign of the clamped ratio; exactly 0 gives
            // SWIPING_NONE.
            int direction = ratio < 0 ? CardConfig.SWIPED_LEFT : ratio > 0 ? CardConfig.SWIPED_RIGHT : CardConfig.SWIPING_NONE;
            mListener.onSwiping(viewHolder, ratio, direction);
        }
    }
}
