/*
 * Feeds a sequence of offsets straight to an AppBarStateChangeListener, against an AppBarLayout
 * with a total scroll range of 100, and records each state it reports. The trace shows that 0
 * means EXPANDED, an offset whose size reaches the range means COLLAPSED, anything between means
 * IDLE, and a state is reported only when it differs from the last one.
 */
package com.selnolio.client.widget;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.AppBarLayout;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.MeasureSpec;

import com.selnolio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The header states HomeFragment and WarehouseDetailActivity switch their icons on. */
@RunWith(RobolectricTestRunner.class)
public class AppBarStateChangeListenerTest {

    @Test
    public void statesFromOffsetsFireOnlyOnChange() {
        // AppBarLayout is built in a context themed with AppTheme; the design library's layouts
        // need an AppCompat theme.
        AppBarLayout appBar = new AppBarLayout(new ContextThemeWrapper(RuntimeEnvironment.application, R.style.AppTheme));
        View header = new View(appBar.getContext());
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(100, 100);
        // Only a child with the scroll flag counts toward getTotalScrollRange, which makes the
        // 100-pixel header the whole range.
        lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, lp);
        appBar.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        appBar.layout(0, 0, 100, appBar.getMeasuredHeight());
        assertEquals(100, appBar.getTotalScrollRange());

        final List<AppBarStateChangeListener.State> states = new ArrayList<>();
        AppBarStateChangeListener listener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                states.add(state);
            }
        };
        // Starts IDLE, so a first offset in the middle reports nothing.
        for (int offset : new int[]{-40, 0, 0, -1, -60, -100, -100, -130, -99, 0}) {
            // Trace: -40 stays IDLE (silent); 0 gives EXPANDED, a repeat 0 is silent; -1 gives
            // IDLE and -60 is silent; -100 gives COLLAPSED, and both -100 and -130 stay silent;
            // -99 gives IDLE; 0 gives EXPANDED.
            listener.onOffsetChanged(appBar, offset);
        }
        assertEquals(Arrays.asList(AppBarStateChangeListener.State.EXPANDED, AppBarStateChangeListener.State.IDLE,
                AppBarStateChangeListener.State.COLLAPSED, AppBarStateChangeListener.State.IDLE,
                AppBarStateChangeListener.State.EXPANDED), states);
    }
}
