/*
 * A RecyclerView.LayoutManager that, on every layout pass, throws away the current views and
 * rebuilds up to DEFAULT_SHOW_ITEM + 1 cards. Each card is centred horizontally at the top padding
 * and then scaled and shifted by setLevel. The touch listener on the top card starts an
 * ItemTouchHelper swipe, so the helper and RecyclerView passed in must be the ones in use. The
 * swipe callback also calls getTranslateY and setLevel to move the lower cards while the top card
 * is dragged.
 */
package com.selnolio.client.widget.swipecardlayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the cards out as a stack: position 0 on top, each card below a step smaller and lower,
 * CardConfig.DEFAULT_SHOW_ITEM visible plus one hidden under the last. A touch on the top card
 * hands it to the ItemTouchHelper, which swipes it.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_DOWN and only for a child of this RecyclerView; returning false
            // lets the card's own click handling still run.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() == mRecyclerView) {
                mItemTouchHelper.startSwipe(mRecyclerView.getChildViewHolder(v));
            }
            return false;
        }
    };

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        float translateY = getTranslateY(mRecyclerView);
        // Bottom card first, so the top card is the last child and is drawn over the others.
        for (int position = Math.min(count, CardConfig.DEFAULT_SHOW_ITEM + 1) - 1; position >= 0; position--) {
            // The loop starts at min(count, 4) − 1: with 10 items it adds positions 3, 2, 1, 0,
            // and with 2 items only 1 and 0.
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Centred inside the horizontal padding; for example, width 1080 with no padding and a
            // 900px card gives left = 90.
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - getDecoratedMeasuredWidth(view)) / 2;
            layoutDecoratedWithMargins(view, left, getPaddingTop(),
                    left + getDecoratedMeasuredWidth(view), getPaddingTop() + getDecoratedMeasuredHeight(view));
            // Scaled about the bottom edge, so each lower card peeks out by translateY.
            view.setPivotX(view.getMeasuredWidth() / 2f);
            view.setPivotY(view.getMeasuredHeight());
            // Offsets left on a reused view by a swipe or by onSwiping are cleared before the
            // level is applied.
            view.setTranslationX(0f);
            view.setRotation(0f);
            // Position 3, the hidden card, gets the same level as position 2, so it sits exactly
            // behind that card until the top card leaves.
            setLevel(view, Math.min(position, CardConfig.DEFAULT_SHOW_ITEM - 1), translateY);
            // Lower cards lose the listener, so only the top card can start a swipe.
            view.setOnTouchListener(position == 0 ? mOnTouchListener : null);
        }
    }

    static float getTranslateY(View view) {
        // Converts 14dp to pixels for the current screen density; for example, 42px at density 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CardConfig.DEFAULT_TRANSLATE_Y,
                view.getResources().getDisplayMetrics());
    }

    /**
     * Places a card at a (possibly fractional) stack level; 0 is the top.
     */
    static void setLevel(View view, float level, float translateY) {
        // Level 1 gives scale 0.9 and one translateY step, and level 2 gives 0.8 and two steps; a
        // fractional level such as 1.5 gives 0.85 and 1.5 steps.
        float scale = 1 - level * CardConfig.DEFAULT_SCALE;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(level * translateY);
    }
}
