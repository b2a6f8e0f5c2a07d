/*
 * A ViewDragHelper moves only the content child, horizontally, between 0 and minus the menu width.
 * On release it settles open or closed from velocity and position, and computeScroll drives the
 * slide. When the helper goes idle, onSettled reads the status from the content's offset.
 * setStatus either starts the same slide or jumps at once and reports through a posted callback.
 * mStatus is the single record of the row's state, and onLayout reads it to keep an open row open
 * across layout passes.
 */
package com.selnolio.client.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row with two children: the menu (first child, right-aligned, behind) and the
 * content (second child, on top). Dragging the content left by the menu's width opens the row.
 * <p>
 * onStatusChanged is never called from inside setStatus: it comes when the slide has settled,
 * or posted when no slide is needed, so a listener may call setStatus on other rows while it
 * walks its own bookkeeping.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private ViewDragHelper mDragHelper;
    private View mMenuView;
    private View mContentView;
    /**
     * Read by onLayout to place the content, and compared in changeStatus and onSettled so an
     * unchanged status is not reported.
     */
    private Status mStatus = Status.Close;
    private OnSwipeStatusListener mListener;
    /**
     * Set while setStatus moves the content itself, so the drag helper's idle callback does not
     * report from inside setStatus.
     */
    private boolean mSettingStatus;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called here and again in onLayout, so children added from code are also found.
        findChildren();
    }

    private void findChildren() {
        if (getChildCount() >= 2) {
            mMenuView = getChildAt(0);
            mContentView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findChildren();
        if (mContentView == null) {
            return;
        }
        // The menu sits at the right edge; the content keeps its open or closed offset.
        int width = right - left;
        // The menu is placed flush with the right edge using its measured width, whatever gravity
        // it was given.
        mMenuView.layout(width - mMenuView.getMeasuredWidth(), mMenuView.getTop(), width, mMenuView.getBottom());
        // Without this, a later layout would put an open row's content back at 0 and close it
        // visibly while mStatus still says Open.
        int offset = mStatus == Status.Open ? -getMenuWidth() : 0;
        mContentView.layout(offset, mContentView.getTop(), offset + mContentView.getMeasuredWidth(), mContentView.getBottom());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        mListener = listener;
    }

    /**
     * Opens or closes the row, sliding when smooth. The status callback comes later, never from
     * this call.
     */
    public void setStatus(Status status, boolean smooth) {
        // Before the children exist there is nothing to move, so only the status is recorded and
        // reported.
        if (mContentView == null) {
            changeStatus(status);
            return;
        }
        int target = status == Status.Open ? -getMenuWidth() : 0;
        // smoothSlideViewTo returns false when the content is already at the target; in that case
        // the jump branch runs and only records the status.
        if (smooth && mDragHelper.smoothSlideViewTo(mContentView, target, mContentView.getTop())) {
            notifyStartAnimation(status);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // abort can move the helper to IDLE, which would call onSettled and report
            // synchronously; the flag blocks that, and changeStatus reports later instead.
            mSettingStatus = true;
            mDragHelper.abort();
            mSettingStatus = false;
            // Moves by the difference, e.g. a 200 px menu with the content at 0: opening shifts it
            // by -200.
            ViewCompat.offsetLeftAndRight(mContentView, target - mContentView.getLeft());
            changeStatus(status);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame steps the slide; when it ends, the helper goes idle and onSettled records the
        // result.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always consuming the event keeps the drag helper receiving the rest of a gesture it took
        // over.
        return true;
    }

    private int getMenuWidth() {
        // Zero before the first layout, which makes the drag range zero and any target 0.
        return mMenuView == null ? 0 : mMenuView.getWidth();
    }

    private void notifyStartAnimation(Status status) {
        if (mListener == null) {
            return;
        }
        if (status == Status.Open) {
            mListener.onStartOpenAnimation();
        } else {
            mListener.onStartCloseAnimation();
        }
    }

    /**
     * Records the status at once and reports a change on the next message loop turn.
     */
    private void changeStatus(final Status status) {
        // Setting the current status again is not reported.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        // Posting is what keeps onStatusChanged out of setStatus, as the class comment requires.
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStatusChanged(status);
                }
            }
        });
    }

    /**
     * Called when the drag helper comes to rest; the content's offset gives the new status.
     */
    private void onSettled() {
        // Halfway rule: with a 200 px menu, a left of -120 is at most -100, so the row is Open;
        // -80 is Close. Unlike changeStatus, this reports straight away, because it runs from the
        // drag helper's callback.
        Status status = getMenuWidth() > 0 && mContentView.getLeft() <= -getMenuWidth() / 2
                ? Status.Open : Status.Close;
        if (mStatus != status) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatusChanged(status);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be dragged; touches on the revealed menu go to the menu's own
            // views.
            return child == mContentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper intercept horizontal drags; with no menu width, the
            // row never drags.
            return getMenuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: a drag to -250 with a 200 px menu is held at -200; any drag to the right is
            // held at 0.
            return Math.max(-getMenuWidth(), Math.min(0, left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Keeps a list parent from taking over the horizontal drag.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int menuWidth = getMenuWidth();
            float minVelocity = mDragHelper.getMinVelocity();
            // A fast fling left opens and a fast fling right closes; a slow release opens only
            // past the halfway point, e.g. left -120 with a 200 px menu.
            boolean open = xvel < -minVelocity
                    || (xvel <= minVelocity && releasedChild.getLeft() < -menuWidth / 2);
            // When the content already sits at the target, no slide starts and no start-animation
            // callback is sent.
            if (mDragHelper.settleCapturedViewAt(open ? -menuWidth : 0, releasedChild.getTop())) {
                notifyStartAnimation(open ? Status.Open : Status.Close);
            }
            // Starts the computeScroll frames that move the released content.
            ViewCompat.postInvalidateOnAnimation(SwipeListLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Ignores the idle state while setStatus is aborting, and while no content child
            // exists.
            if (state == ViewDragHelper.STATE_IDLE && mContentView != null && !mSettingStatus) {
                onSettled();
            }
        }
    }
}
