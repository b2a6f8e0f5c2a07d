/*
 * Checks CommonBaseAdapter on a real RecyclerView: how its item count changes between data, empty
 * view and footer, when it asks for the next page, and how it routes clicks. TextAdapter is the
 * smallest subclass, binding each string to text1 of a two-line row. Every test lays the list out
 * at 480x2000, tall enough that the footer is always on screen, so onLoadMore fires on the first
 * layout after data arrives. The two footer layouts differ in their root view type, and
 * footerIsEnd uses that to tell which one is showing.
 */
package com.selnolio.client.widget.baseadapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Data, empty and paging states of CommonBaseAdapter, on a real RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class CommonBaseAdapterTest {

    /** Footer layouts: a TextView, and a CheckedTextView for the end. */
    private static final int LOADING = android.R.layout.simple_list_item_1;
    private static final int LOAD_END = android.R.layout.simple_list_item_checked;

    private Activity mActivity;
    private RecyclerView mRecycler;
    private TextAdapter mAdapter;
    private int mLoadMoreCount;

    /**
     * Calls super with null for the second argument; the adapter starts empty and data comes from
     * setNewData.
     */
    static class TextAdapter extends CommonBaseAdapter<String> {
        TextAdapter(Context context, boolean isOpenLoadMore) {
            super(context, null, isOpenLoadMore);
        }

        @Override
        protected void convert(ViewHolder holder, String data) {
            holder.setText(android.R.id.text1, data);
        }

        /** Rows with two children, text1 and text2. */
        @Override
        protected int getItemLayoutId() {
            return android.R.layout.simple_list_item_2;
        }
    }

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mRecycler = new RecyclerView(mActivity);
        mRecycler.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, WrapContentLinearLayoutManager.VERTICAL, false));
        mActivity.setContentView(mRecycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter = new TextAdapter(mActivity, true);
        // Gives the open load-more adapter its loading footer; in these tests the footer is
        // counted only when there is data.
        mAdapter.setLoadingView(LOADING);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                mLoadMoreCount++;
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private boolean footerIsEnd() {
        // The footer is the last adapter position; its item view is a container whose first child
        // is the inflated footer layout.
        ViewGroup footer = (ViewGroup) mRecycler.findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1).itemView;
        return footer.getChildAt(0) instanceof CheckedTextView;
    }

    /**
     * Measuring, laying out and draining the looper brings the view holders and any posted
     * load-more callback up to date.
     */
    private void layout() {
        mRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        mRecycler.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataAndEmptyStates() {
        assertEquals(0, mAdapter.getItemCount());
        View empty = new TextView(mActivity);
        mAdapter.setEmptyView(empty);
        layout();
        // With no data the empty view counts as the single item.
        assertEquals(1, mAdapter.getItemCount());
        // The empty view is wrapped in a container, so its grandparent is the RecyclerView while
        // it is shown.
        assertEquals(mRecycler, empty.getParent().getParent());

        mAdapter.setNewData(Arrays.asList("a", "b"));
        layout();
        // two rows plus the loading footer; the empty view is gone
        assertEquals(3, mAdapter.getItemCount());
        // Once data arrives the empty view's container is off the list.
        assertNull(empty.getParent().getParent());

        mAdapter.setLoadMoreData(Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), mAdapter.getDatas());
        // A null page is ignored rather than clearing the list.
        mAdapter.setLoadMoreData(null);
        assertEquals(3, mAdapter.getDatas().size());

        // setData replaces the list rather than appending to it.
        mAdapter.setData(Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), mAdapter.getDatas());

        // A null new list leaves an empty list, not null, and the empty view returns as the only
        // item.
        mAdapter.setNewData(null);
        layout();
        assertTrue(mAdapter.getDatas().isEmpty());
        assertEquals(1, mAdapter.getItemCount());
        assertEquals(mRecycler, empty.getParent().getParent());

        // load-more closed (as MyChanceHolder): never a footer
        TextAdapter closed = new TextAdapter(mActivity, false);
        closed.setLoadingView(LOADING);
        closed.setNewData(Arrays.asList("a", "b"));
        // Two rows and nothing else, although a loading view was set.
        assertEquals(2, closed.getItemCount());
    }

    @Test
    public void loadMoreFiresOncePerCycle() {
        mAdapter.setNewData(Arrays.asList("a", "b"));
        layout();
        // The first layout with the footer on screen asks for the next page once.
        assertEquals(1, mLoadMoreCount);
        layout();
        mRecycler.scrollBy(0, 10);
        layout();
        // Further layouts and a scroll while that request is open do not ask again.
        assertEquals(1, mLoadMoreCount);

        // the page arrives; the footer is still on screen, so the next page is asked for
        mAdapter.setLoadingView(LOADING);
        mAdapter.setLoadMoreData(Arrays.asList("c"));
        layout();
        assertEquals(2, mLoadMoreCount);

        // end footer: no more requests, whatever happens
        mAdapter.setLoadEndView(LOAD_END);
        mAdapter.setLoadMoreData(Arrays.asList("d"));
        layout();
        // The end view replaces the loading footer.
        assertTrue(footerIsEnd());
        mAdapter.setNewData(Arrays.asList("e", "f"));
        layout();
        // Neither new pages nor fresh data ask again once the end view is up.
        assertEquals(2, mLoadMoreCount);

        // setLoadingView re-arms after an end
        mAdapter.setLoadingView(LOADING);
        mAdapter.setLoadMoreData(Arrays.asList("g"));
        layout();
        assertFalse(footerIsEnd());
        // The loading footer is back and the next layout asks for a page again: third request.
        assertEquals(3, mLoadMoreCount);
    }

    @Test
    public void itemAndChildClicks() {
        final List<String> clicks = new ArrayList<>();
        mAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, String data, int position) {
                clicks.add("item " + data + position);
            }
        });
        // Child listeners are keyed by view id, so each of the row's two text views reports
        // separately.
        mAdapter.setOnItemChildClickListener(android.R.id.text1, new OnItemChildClickListener<String>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, String data, int position) {
                clicks.add("text1 " + data + position);
            }
        });
        mAdapter.setOnItemChildClickListener(android.R.id.text2, new OnItemChildClickListener<String>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, String data, int position) {
                clicks.add("text2 " + data + position);
            }
        });
        // an id missing from the row layout is skipped
        mAdapter.setOnItemChildClickListener(android.R.id.button1, new OnItemChildClickListener<String>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, String data, int position) {
                clicks.add("button1");
            }
        });
        // The end footer keeps the adapter from asking for pages while clicks are tested.
        mAdapter.setLoadEndView(LOAD_END);
        mAdapter.setNewData(Arrays.asList("a", "b"));
        layout();
        ViewHolder second = (ViewHolder) mRecycler.findViewHolderForAdapterPosition(1);
        second.getConvertView().performClick();
        second.getView(android.R.id.text1).performClick();
        second.getView(android.R.id.text2).performClick();
        // Each listener gets the bound data and the adapter position, so the second row reports
        // "b" and 1, in the order the views were clicked.
        assertEquals(Arrays.asList("item b1", "text1 b1", "text2 b1"), clicks);
    }
}
