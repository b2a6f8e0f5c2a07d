/*
 * Drives GridImageAdapter, the photo grid used on AddHosueActivity, inside a real RecyclerView
 * with a four-column FullyGridLayoutManager and a limit of two photos. The three listeners only
 * append to mEvents, so each test reads the order in which the adapter fired them. The adapter is
 * given the test's own mSelectList, and deletes are checked against that same list to show the
 * adapter edits it in place. cell lays the grid out before looking up a view holder, because
 * holders exist only after measure and layout.
 */
package com.selnolio.client.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.entity.LocalMedia;
import com.selnolio.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The add tile and delete of AddHosueActivity's photo grid. */
@RunWith(RobolectricTestRunner.class)
public class GridImageAdapterTest {

    private RecyclerView mRecycler;
    private GridImageAdapter mAdapter;
    private final List<LocalMedia> mSelectList = new ArrayList<>();
    private final List<Object> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mRecycler = new RecyclerView(activity);
        mRecycler.setLayoutManager(new FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        // A fixed 480x800 size gives the grid room to bind every cell.
        activity.setContentView(mRecycler, new ViewGroup.LayoutParams(480, 800));
        mAdapter = new GridImageAdapter(activity, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                mEvents.add("add");
            }
        });
        mAdapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener receives the tapped view; its R.id.item_data tag is the
                // LocalMedia being removed, so the events list holds the media itself.
                mEvents.add(v.getTag(R.id.item_data));
            }
        });
        mAdapter.setLastClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEvents.add("last");
            }
        });
        // The adapter keeps this very list, which is why later setList calls pass the same,
        // mutated object.
        mAdapter.setList(mSelectList);
        // With a limit of 2, the add tile is shown while fewer than 2 photos are selected.
        mAdapter.setSelectMax(2);
        mRecycler.setAdapter(mAdapter);
    }

    private static LocalMedia media(String path, String cutPath) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCutPath(cutPath);
        return media;
    }

    private View cell(int position, int id) {
        mRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mRecycler.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the holder by adapter position after a full layout pass and drained looper;
        // before that the holder would be null.
        return mRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void addTileWhileBelowMax() {
        // With no photos the only item is the add tile, and it hides its delete button.
        assertEquals(1, mAdapter.getItemCount());
        assertEquals(View.GONE, cell(0, R.id.image_grid_delete).getVisibility());
        cell(0, R.id.image_grid_photo).performClick();
        assertEquals(Arrays.<Object>asList("add"), mEvents);

        mSelectList.add(media("/sdcard/a.jpg", null));
        mAdapter.setList(mSelectList);
        // One photo plus the add tile gives 2 items; the photo at position 0 shows its delete
        // button.
        assertEquals(2, mAdapter.getItemCount());
        assertEquals(View.VISIBLE, cell(0, R.id.image_grid_delete).getVisibility());

        // at selectMax the add tile is gone
        mSelectList.add(media("http://host/b.jpg", "1"));
        mAdapter.setList(mSelectList);
        // Still 2 items: two photos and no add tile.
        assertEquals(2, mAdapter.getItemCount());
    }

    @Test
    public void deleteTagsTheMediaAndEditsTheCallersList() {
        LocalMedia remote = media("http://host/b.jpg", "1");
        LocalMedia local = media("/sdcard/a.jpg", null);
        // Two photos fill the limit, so the grid has no add tile until one is deleted.
        mSelectList.addAll(Arrays.asList(remote, local));
        mAdapter.setList(mSelectList);

        cell(0, R.id.image_grid_delete).performClick();
        assertEquals(Arrays.<Object>asList(remote), mEvents);
        // Deleting removed the media from the caller's list itself.
        assertEquals(Arrays.asList(local), mSelectList);
        // one below the max again: the add tile is back
        assertEquals(2, mAdapter.getItemCount());

        cell(0, R.id.image_grid_delete).performClick();
        // Deleting the last photo reports the media first and then fires the last-click listener,
        // in that order.
        assertSame(local, mEvents.get(1));
        assertEquals("last", mEvents.get(2));
        assertTrue(mSelectList.isEmpty());
        // Only the add tile is left.
        assertEquals(1, mAdapter.getItemCount());
    }
}
