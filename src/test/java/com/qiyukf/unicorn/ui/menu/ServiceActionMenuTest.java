/*
 * Checks that ServiceActionMenu, attached to a bar inside a Robolectric activity, lays its items
 * out as a row of views and keeps those views when setItems receives an equal list. The test opens
 * the popup through the row's second child and picks an item through the listener. It then
 * compares row views and popup state across two more setItems calls. The same types in the same
 * order keep the first row view and leave the popup showing. A reordered list replaces that view
 * and dismisses the popup.
 */
package com.qiyukf.unicorn.ui.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ui.menu.ActionItem.ActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceActionMenuTest {

    /** Three items: one inline and a "more" icon whose popup holds the rest; the same items again keep it open. */
    @Test
    public void sameItemsKeepMenuAndOpenPopupOtherItemsRebuild() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bar = new FrameLayout(activity);
        activity.setContentView(bar);
        ServiceActionMenu menu = new ServiceActionMenu(new UICustomization());
        menu.attach(bar);
        final ActionItem[] picked = new ActionItem[1];
        // The listener writes into a one-slot array because a lambda can capture only effectively
        // final locals.
        menu.setListener(item -> picked[0] = item);
        menu.setItems(items(ActionType.TRUNCATE_TITLE, ActionType.EVALUATE, ActionType.MORE));
        ViewGroup row = (ViewGroup) bar.getChildAt(0);
        View inline = row.getChildAt(0);
        row.getChildAt(1).performClick();
        // getLatestPopupWindow returns the popup most recently shown, so this lookup has to come
        // after the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View evaluate = ((ViewGroup) popup.getContentView()).getChildAt(0); // enabled, as its item is
        assertTrue(evaluate.isEnabled());
        evaluate.performClick();
        assertSame(ActionType.EVALUATE, picked[0].getType());
        // The popup is opened again after the pick, so the following setItems calls are checked
        // while it is showing.
        row.getChildAt(1).performClick();

        menu.setItems(items(ActionType.TRUNCATE_TITLE, ActionType.EVALUATE, ActionType.MORE));
        assertTrue(popup.isShowing());
        assertSame(inline, row.getChildAt(0));

        // The same types in a different order count as a change: the row is rebuilt and the popup
        // is closed.
        menu.setItems(items(ActionType.EVALUATE, ActionType.TRUNCATE_TITLE, ActionType.MORE));
        assertFalse(popup.isShowing());
        assertNotSame(inline, row.getChildAt(0));
    }

    private static List<ActionItem> items(ActionType... types) {
        ActionItem[] items = new ActionItem[types.length];
        for (int i = 0; i < types.length; i++) {
            items[i] = new ActionItem(types[i]);
        }
        return Arrays.asList(items);
    }
}
