/*
 * Exercises the swipe-card stack in a Robolectric activity: a CardRecyclerView with
 * CardLayoutManager, an ItemTouchHelper driven by CardItemTouchHelperCallback, and a plain adapter
 * over a five-item list. The adapter, the callback and the test all share mCards, so removals made
 * by the callback and reinsertions made by the listener are checked on that one list. Every
 * onSwiped call is logged in mEvents as item plus direction, so a test can compare the whole
 * sequence at once. After each swipe the tests call layout() so that top() can find the new top
 * card.
 */
package com.selnolio.client.widget.swipecardlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Swipe directions and list handling of the card stack, as DiscoveryFragment uses them. */
@RunWith(RobolectricTestRunner.class)
public class CardItemTouchHelperCallbackTest {

    private CardRecyclerView mRecycler;
    private List<String> mCards;
    private CardItemTouchHelperCallback<String> mCallback;
    /**
     * Each entry joins the item and the direction it reached the listener with, e.g. "a1";
     * onSwipedClear adds "clear". Tests compare the exact order.
     */
    private final List<String> mEvents = new ArrayList<>();

    /**
     * Reads mList live on each bind and count, so a card removed from mCards by the callback is
     * gone at the next layout.
     */
    private static class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> mList;

        CardAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Fixed item params let the cards be measured without inflating any layout.
            view.setLayoutParams(new RecyclerView.LayoutParams(300, 400));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mRecycler = new CardRecyclerView(activity);
        activity.setContentView(mRecycler, new ViewGroup.LayoutParams(480, 800));
        mCards = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        mRecycler.setAdapter(new CardAdapter(mCards));
        // The list passed here is replaced by setDataList on the next line; removals show up in
        // mCards only because the callback ends up holding that same list.
        mCallback = new CardItemTouchHelperCallback<>(mRecycler, mRecycler.getAdapter(), new ArrayList<String>());
        mCallback.setDataList(mCards);
        mCallback.setOnSwipedListener(new OnSwipeListener<String>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, String s, int direction) {
                // The expected logs show that ItemTouchHelper.LEFT reaches this listener as 1 and
                // RIGHT as 4.
                mEvents.add(s + direction);
                // as DiscoveryFragment does when it refuses a card: back on top of the same list
                if ("b".equals(s) && direction == CardConfig.SWIPED_RIGHT) {
                    // Inserting into mCards, the list the callback removes from, puts "b" back on
                    // top; without notifyDataSetChanged the adapter would keep showing the old
                    // rows.
                    mCards.add(0, s);
                    mRecycler.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onSwipedClear() {
                mEvents.add("clear");
            }
        });
        // The same helper goes to the layout manager and is then attached to the recycler.
        ItemTouchHelper touchHelper = new ItemTouchHelper(mCallback);
        mRecycler.setLayoutManager(new CardLayoutManager(mRecycler, touchHelper));
        touchHelper.attachToRecyclerView(mRecycler);
        layout();
    }

    /**
     * Exact 480x800 specs match the content size, and idling the main looper runs work the layout
     * posted. A new top holder only exists after this runs again.
     */
    private void layout() {
        mRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mRecycler.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView.ViewHolder top() {
        return mRecycler.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void stackAndMovementFlags() {
        // three cards shown plus one waiting; the top card is drawn last
        assertEquals(4, mRecycler.getChildCount());
        assertSame(top().itemView, mRecycler.getChildAt(3));
        int topFlags = mCallback.getMovementFlags(mRecycler, top());
        // Swipe-state flags sit in bits 8–15, so shifting by 8 and masking gives LEFT|RIGHT for
        // the top card.
        assertEquals(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, topFlags >> 8 & 0xff);
        // Cards below the top get no flags at all, so they can be neither swiped nor dragged.
        assertEquals(0, mCallback.getMovementFlags(mRecycler, mRecycler.findViewHolderForAdapterPosition(1)));
    }

    @Test
    public void swipeMapsDirectionsAndUsesTheCallersList() {
        // Calls onSwiped directly and skips the gesture; the callback still removes the top item
        // and notifies the listener.
        mCallback.onSwiped(top(), ItemTouchHelper.LEFT);
        assertEquals(Arrays.asList("b", "c", "d", "e"), mCards);
        layout();
        // refused card goes back into the very list the callback holds
        mCallback.onSwiped(top(), ItemTouchHelper.RIGHT);
        // Unchanged, because the listener put "b" back after the callback removed it.
        assertEquals(Arrays.asList("b", "c", "d", "e"), mCards);
        assertEquals(Arrays.asList("a1", "b4"), mEvents);

        // Four more left swipes remove b, c, d and e, in that order; emptying the list adds the
        // final "clear".
        for (int i = 0; i < 4; i++) {
            layout();
            mCallback.onSwiped(top(), ItemTouchHelper.LEFT);
        }
        assertEquals(Arrays.asList("a1", "b4", "b1", "c1", "d1", "e1", "clear"), mEvents);
    }

    @Test
    public void handleCardSwipeFlingsTheTopCard() {
        // The fling is only recorded after the main looper is advanced; 500 ms of idle time lets
        // it finish before the next layout finds the new top card.
        mCallback.handleCardSwipe(ItemTouchHelper.LEFT, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        layout();
        mCallback.handleCardSwipe(ItemTouchHelper.RIGHT, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("a1", "b4"), mEvents);
        assertEquals(Arrays.asList("b", "c", "d", "e"), mCards);
    }
}
