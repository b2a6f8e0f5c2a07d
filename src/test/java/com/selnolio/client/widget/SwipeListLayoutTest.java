/*
 * Checks when SwipeListLayout moves its content and when it tells its OnSwipeStatusListener, both
 * after setStatus calls and after a drag. The layout holds a 100-wide view behind and a full-width
 * content view on top, so Open means the content sits at left -100 and Close means left 0.
 * Animations are driven by hand: settle advances the clock in 16ms frames and calls computeScroll.
 * touch sends one event at mid-height and then lets 10ms pass, so a drag has real timings.
 */
package com.selnolio.client.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Status changes of SwipeListLayout: from code and from a drag, and when they are reported. */
@RunWith(RobolectricTestRunner.class)
public class SwipeListLayoutTest {

    private SwipeListLayout mLayout;
    private View mContent;
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mLayout = new SwipeListLayout(activity);
        // The first child is the 100-pixel view that opening reveals; its width sets how far the
        // content moves.
        mLayout.addView(new View(activity), new FrameLayout.LayoutParams(100, 50));
        mContent = new View(activity);
        mLayout.addView(mContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50));
        activity.setContentView(mLayout, new FrameLayout.LayoutParams(300, 50));
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // Measured and laid out by hand so the child positions are known before any status change.
        mLayout.layout(0, 0, 300, 50);
        mLayout.setOnSwipeStatusListener(new SwipeListLayout.OnSwipeStatusListener() {
            @Override
            public void onStatusChanged(SwipeListLayout.Status status) {
                mEvents.add(status.name());
            }

            @Override
            public void onStartCloseAnimation() {
                mEvents.add("closing");
            }

            @Override
            public void onStartOpenAnimation() {
                mEvents.add("opening");
            }
        });
    }

    /** Runs the settle animation frame by frame. */
    private void settle() {
        // 60 frames of 16ms, about one second, which is enough for the animations in these tests
        // to finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            mLayout.computeScroll();
        }
    }

    private void touch(int action, float x) {
        // Every event uses y 25, the middle of the 50-pixel row, so only x changes during a drag.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 25, 0);
        mLayout.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void setStatusNeverReportsInsideTheCall() {
        // Without animation the content moves at once, but the Open report arrives only after the
        // main looper runs, never within setStatus.
        mLayout.setStatus(SwipeListLayout.Status.Open, false);
        assertEquals(-100, mContent.getLeft());
        assertEquals(Collections.emptyList(), mEvents);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Open"), mEvents);

        // MyChancesActivity closes rows this way while walking a set its listener edits
        mLayout.setStatus(SwipeListLayout.Status.Close, true);
        // With animation the start of the close is reported synchronously; Close follows only once
        // the scroll has settled.
        assertEquals(Arrays.asList("Open", "closing"), mEvents);
        settle();
        assertEquals(0, mContent.getLeft());
        assertEquals(Arrays.asList("Open", "closing", "Close"), mEvents);

        // no change, no report
        mLayout.setStatus(SwipeListLayout.Status.Close, true);
        settle();
        // Setting the status it already has reports nothing.
        assertEquals(3, mEvents.size());
    }

    @Test
    public void dragPastHalfOpensAndDragBackCloses() {
        // Dragging left from 250 to 170 moves the content 80 pixels, more than half of the
        // 100-wide view behind it, so on release it settles fully open.
        touch(MotionEvent.ACTION_DOWN, 250);
        for (float x = 240; x >= 170; x -= 10) {
            touch(MotionEvent.ACTION_MOVE, x);
        }
        touch(MotionEvent.ACTION_UP, 170);
        settle();
        assertEquals(-100, mContent.getLeft());
        assertEquals("Open", mEvents.get(mEvents.size() - 1));

        // Starting at 150, which lies on the open content (now spanning -100 to 200), a drag of 80
        // pixels to the right exceeds half of 100, so it settles closed.
        touch(MotionEvent.ACTION_DOWN, 150);
        for (float x = 160; x <= 230; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x);
        }
        touch(MotionEvent.ACTION_UP, 230);
        settle();
        assertEquals(0, mContent.getLeft());
        assertEquals("Close", mEvents.get(mEvents.size() - 1));
    }
}
