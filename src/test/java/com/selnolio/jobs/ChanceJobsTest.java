/*
 * Robolectric tests that drive the owner's chance flows through real activities: liking cards on
 * the discovery page by finger drag or button, reloading the cards, working the my-chances list,
 * and closing a chance from its detail screen. Every helper advances the shared main looper.
 * Clicks, drags and frame loops use idleFor, so posted work and animations run, while Host.waitFor
 * blocks until asynchronous replies arrive. The call helper runs an API call to completion, which
 * lets a test seed liked chances before any screen loads. The mList field links detail() to the
 * closing tests, so a change made on the detail screen can then be checked on the list that opened
 * it.
 */
package com.selnolio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.api.impl.ApiHandleCard;
import com.selnolio.api.impl.BaseJSONApi;
import com.selnolio.api.result.HandleCardResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.fragment.DiscoveryFragment;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.ChanceState;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.ui.ChanceDetailActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.MyChancesActivity;
import com.selnolio.ui.R;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Owner chances: discover cards, my chances, close a chance. */
@RunWith(RobolectricTestRunner.class)
public class ChanceJobsTest {

    /**
     * Set by myChances and read by the closing tests after detail() has run. It is null in any
     * test that never opened the list.
     */
    private MyChancesActivity mList;

    /** Runs one Api call against the stand-in as the app does and returns its data. */
    @SuppressWarnings("unchecked")
    private static <T> T call(BaseJSONApi api, Class<T> type) {
        // A one-slot array lets the anonymous callback pass its result out, because captured
        // locals must be effectively final.
        final RootResult<?>[] out = new RootResult<?>[1];
        // excute is called through the same wrapper the screens use. The result arrives through
        // onUIResult, or an error through onUIError.
        new JsonWarpperApi<T>(api).excute(new Callback<T>() {
            @Override
            public void onUIResult(RootResult<T> r) {
                out[0] = r;
            }

            @Override
            public void onUIError(int code, String s) {
                // Any error report fails the test with the message the callback received.
                throw new AssertionError(s);
            }
        }, type);
        // Blocks until the callback has stored a result. Without this wait, out[0] would still be
        // null on the next line.
        Host.waitFor(() -> out[0] != null);
        // The result's mMsg becomes the failure text, so a refused call shows the server's reason.
        assertTrue(out[0].mMsg, RootResult.isCommunicationOk(out[0]));
        // The cast is unchecked. The caller's type only has to match the payload class that was
        // passed to excute.
        return (T) out[0].mData;
    }

    /** Makes chances the owner's, with the call a right swipe sends. */
    private static void like(String... chanceIds) {
        for (String id : chanceIds) {
            // Each id gets its own ApiHandleCard call with "1", the same call a right swipe sends.
            // The HandleCardResult is dropped because call has already asserted that the exchange
            // succeeded.
            call(new ApiHandleCard(id, "1"), HandleCardResult.class);
        }
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every message that falls due, so
        // delayed posts and animation steps actually happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View v) {
        // performClick returns false when the view has no click listener, so tapping a view with
        // no handler fails here. The 50 ms idle then lets the handler's posted work run.
        assertTrue(v.performClick());
        idle(50);
    }

    /** A finger drag across the window from the centre of the view by dx. */
    private static void drag(Activity activity, View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates. For example, a view at (0, 200) sized 1000×400
        // gives x = 500 and y = 400.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // All events share this down time, so the view sees them as one gesture.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of dx further, spaced 16 ms apart. With dx = 810 the finger
        // passes x+81, x+162, and so on up to x+810, so the gesture moves at a steady speed rather
        // than jumping.
        for (int i = 1; i <= 10; i++) {
            idle(16);
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        idle(16);
        // The UP event at the full offset ends the gesture. frames then gives the released view
        // time to settle.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        frames(activity);
    }

    /** A second of frames, each drawing the screen as the display does (slides settle in draw). */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size. Bitmap.createBitmap throws if either side is
        // 0, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each, 960 ms in total, with a full draw after every step.
        for (int i = 0; i < 60; i++) {
            idle(16);
            root.draw(canvas);
        }
    }

    /** Main screen of a logged-in owner, on the third tab; returns the discovery page. */
    private static View discovery(MainActivity main) {
        // Logs in before the tab is selected, so the discovery page loads with this account.
        Host.logIn("13900000002", 2);
        click(main.findViewById(R.id.tab_rb_3));
        Fragment page = null;
        // The last DiscoveryFragment found is used. If there is none, page stays null and getView
        // throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoveryFragment) page = f;
        }
        final View view = page.getView();
        // The card container is only made visible once the cards have arrived, so the helpers that
        // read cards wait for it.
        Host.waitFor(() -> view.findViewById(R.id.relative_card).getVisibility() == View.VISIBLE);
        return view;
    }

    private static String topCard(View page) {
        RecyclerView cards = page.findViewById(R.id.swipe_view);
        // Adapter position 0 is the top card. findViewHolderForAdapterPosition returns null when
        // that position is not laid out, which would throw here.
        return ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_chance_name)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String label(View page) {
        return ((TextView) page.findViewById(R.id.text_my_chance)).getText().toString();
    }

    @Test
    public void discoverTipsThenSwipeRightLikesAndLeftSkips() {
        MainActivity main = AppLauncher.launch();
        View page = discovery(main);

        // first use: three tips, then they stay away
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_chance_tip).getVisibility());
        // Each tip's next image leads on to the following tip. The third tip's image closes the
        // overlay.
        click(page.findViewById(R.id.image_first_tip_next));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_second_tip).getVisibility());
        click(page.findViewById(R.id.image_second_tip_next));
        click(page.findViewById(R.id.image_third_tip));
        assertEquals(View.GONE, page.findViewById(R.id.relative_chance_tip).getVisibility());
        // The first-tip flag is stored, so the tips do not return on a later visit.
        assertFalse(UserDataHelper.isFirstChanceTip());

        // a finger swipe right likes the top card
        assertEquals("快消品区域仓需求", topCard(page));
        RecyclerView cards = page.findViewById(R.id.swipe_view);
        // Drags the top card right by three quarters of the list width. With a width of 1080 that
        // is 810 px.
        drag(main, cards.findViewHolderForAdapterPosition(0).itemView, cards.getWidth() * 3 / 4);
        // The count in the my-chances label goes to 1 once the like is accepted, and the next card
        // moves to the top.
        Host.waitFor(() -> label(page).equals("我的机会（1）"));
        assertEquals("医药冷链仓", topCard(page));
        // The ViewPager stays on index 2, the third tab. The horizontal drag was taken by the card
        // and did not page the screen.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // the "not interested" button skips it
        click(page.findViewById(R.id.swipeLeft));
        // A full second lets the skip animation finish before the next card is expected on top.
        idle(1000);
        Host.waitFor(() -> topCard(page).equals("电商大促临时仓"));
        assertEquals("我的机会（1）", label(page));

        // a reload while cards remain (as after a chance is closed) shows the returned cards once
        like("6005");
        // Chance 6005 is liked first, then a ChanceState notification makes the page reload its
        // cards while three are still shown.
        ObserverManager.notify(new ChanceState());
        Host.waitFor(() -> cards.getAdapter().getItemCount() == 2); // 6003 and 6004, not appended to the three shown
        assertEquals("我的机会（2）", label(page));

        click(page.findViewById(R.id.text_my_chance));
        // getNextStartedActivity only reports the intent. The tap must target MyChancesActivity.
        assertEquals(MyChancesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeRefusedWhileThreeAreOpenPutsTheCardBack() {
        MainActivity main = AppLauncher.launch();
        Host.logIn("13900000002", 2);
        like("6001", "6002", "6003");
        View page = discovery(main);
        Host.waitFor(() -> label(page).equals("我的机会（3）"));
        assertEquals("跨境保税仓", topCard(page));

        // Three chances are already liked, so the like sent by this button is refused.
        click(page.findViewById(R.id.swipeRight));
        idle(1000);
        assertEquals("加入失败，请先处理我的机会中的数据", ShadowToast.getTextOfLatestToast());
        assertEquals("跨境保税仓", topCard(page));
        // The adapter still holds two cards, and the refused card is back on top, so the failure
        // put the card back rather than dropping it.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.swipe_view)).getAdapter().getItemCount());
        assertEquals("我的机会（3）", label(page));
    }

    /** The owner's list of chances, opened with the intent ActivityCenter builds. */
    private MyChancesActivity myChances(Intent intent) {
        // The activity is kept in mList, so later checks in the same test can read its rows.
        mList = Host.start(MyChancesActivity.class, intent);
        final ListView rows = mList.findViewById(R.id.list_chances);
        // Rows appear only after the list data has loaded and been laid out.
        Host.waitFor(() -> rows.getChildCount() > 0);
        return mList;
    }

    @Test
    public void myChancesSwipeOpenDeleteTapAndCall() {
        MainActivity main = AppLauncher.launch();
        Host.logIn("13900000002", 2);
        like("6001", "6002");
        click(main.findViewById(R.id.tab_rb_4));
        click(main.findViewById(R.id.linear_chance));
        // Starts the screen from the intent the tab-four entry actually built, not from a
        // hand-made one.
        MyChancesActivity list = myChances(shadowOf(main).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.list_chances);
        assertEquals(2, rows.getChildCount());
        String texts = Host.texts(rows);
        // The second liked chance is listed before the first.
        assertTrue(texts, texts.indexOf("医药冷链仓") < texts.indexOf("快消品区域仓需求"));

        // swipe the first row open, then the second: the first one closes
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        // A 150 px drag to the left slides the row's container open. A negative getLeft shows that
        // it moved.
        drag(list, first.findViewById(R.id.linear_container), -150);
        assertTrue(first.findViewById(R.id.linear_container).getLeft() < 0);
        drag(list, second.findViewById(R.id.linear_container), -150);
        assertTrue(second.findViewById(R.id.linear_container).getLeft() < 0);
        // Opening the second row has slid the first one shut, back to left 0, so only one row is
        // open at a time.
        assertEquals(0, first.findViewById(R.id.linear_container).getLeft());

        click(second.findViewById(R.id.text_delete));
        // getCount counts adapter items, which drop to one after the delete reply.
        Host.waitFor(() -> rows.getCount() == 1);
        assertTrue(Host.texts(rows).contains("医药冷链仓"));

        click(rows.getChildAt(0).findViewById(R.id.linear_container));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChanceDetailActivity.class.getName(), open.getComponent().getClassName());

        // CALL_PHONE is granted beforehand, so the tap dials at once instead of going through the
        // permission screen, as happens in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(rows.getChildAt(0).findViewById(R.id.text_relation_client));
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-80000012", dial.getDataString());
    }

    /** Opens the first of my chances as a tap on its row does. */
    private ChanceDetailActivity detail() {
        // A plain intent is enough here, because the list needs no extras to load.
        MyChancesActivity list = myChances(new Intent(RuntimeEnvironment.getApplication(), MyChancesActivity.class));
        ListView rows = list.findViewById(R.id.list_chances);
        click(rows.getChildAt(0).findViewById(R.id.linear_container));
        // The detail screen is started from the intent the row tap produced, so it gets the chance
        // id the app put there.
        return Host.start(ChanceDetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void closeChanceAsDeal() {
        // Host.backend() is used in place of a launch, so the screens are opened directly with no
        // main activity behind them.
        Host.backend();
        Host.logIn("13900000002", 2);
        like("6001");
        ChanceDetailActivity detail = detail();
        assertEquals("北京某快消品公司", text(detail, R.id.text_company_name));
        assertEquals("3000㎡", text(detail, R.id.text_area));
        assertEquals("消防验收合格证", text(detail, R.id.text_certificate_demand));
        assertEquals("下月初入驻", text(detail, R.id.text_remarks));

        click(detail.findViewById(R.id.text_deal));
        // The deal tap opens the price dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_price)).setText("88000");
        click(dialog.findViewById(R.id.btn_confirm));
        // The deal container appears only after the server accepts the close. The undealt
        // container is hidden at the same time.
        Host.waitFor(() -> detail.findViewById(R.id.linear_deal_container).getVisibility() == View.VISIBLE);
        assertEquals("88000", text(detail, R.id.text_deal_price));
        assertEquals(View.GONE, detail.findViewById(R.id.linear_un_deal_container).getVisibility());

        // the list heard of it and shows the chance as dealt
        Host.waitFor(() -> Host.texts(mList.findViewById(R.id.list_chances)).contains("已成交"));
    }

    @Test
    public void closeChanceAsLostAfterTheInputChecks() {
        Host.backend();
        Host.logIn("13900000002", 2);
        like("6001");
        ChanceDetailActivity detail = detail();

        click(detail.findViewById(R.id.text_deal));
        Dialog deal = ShadowDialog.getLatestDialog();
        // Confirming with no price gives a toast and nothing is sent.
        click(deal.findViewById(R.id.btn_confirm));
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // Closes the price dialog, so the lost-reason dialog opened next is the latest one.
        click(deal.findViewById(R.id.btn_cancel));

        click(detail.findViewById(R.id.text_un_deal));
        Dialog lost = ShadowDialog.getLatestDialog();
        // Confirming with no reason selected is refused.
        click(lost.findViewById(R.id.button_confirm));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        // Choosing the "other" reason also requires text in the detail field.
        click(lost.findViewById(R.id.text_other));
        click(lost.findViewById(R.id.button_confirm));
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        // The test expects two taps on the same reason to leave no reason selected, so the next
        // confirm asks for a reason again.
        click(lost.findViewById(R.id.text_location_too_far));
        click(lost.findViewById(R.id.text_location_too_far));
        click(lost.findViewById(R.id.button_confirm));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the dialog open.
        assertTrue(lost.isShowing());

        click(lost.findViewById(R.id.text_other));
        ((EditText) lost.findViewById(R.id.edit_reason_detail)).setText("客户预算取消");
        click(lost.findViewById(R.id.button_confirm));
        Host.waitFor(() -> detail.findViewById(R.id.linear_fault_container).getVisibility() == View.VISIBLE);
        // The fault line shows the chosen reason's label, and the detail line shows the typed
        // text.
        assertEquals("其他", text(detail, R.id.text_fault_info));
        assertEquals("客户预算取消", text(detail, R.id.text_fault_detail));
        Host.waitFor(() -> Host.texts(mList.findViewById(R.id.list_chances)).contains("未成交"));
    }

    @Test
    public void smsAndCallTheCustomerAskingForThePermission() {
        Host.backend();
        Host.logIn("13900000002", 2);
        like("6003");
        ChanceDetailActivity detail = detail();

        // The message icon starts an ACTION_SENDTO intent to the customer's number.
        click(detail.findViewById(R.id.image_red_msg));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:021-80000013", sms.getDataString());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With CALL_PHONE denied, the call tap goes to the permission library's activity instead
        // of dialing.
        app.denyPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.image_red_call));
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        // Builds that activity from the requesting intent. setup runs it through to resumed, as
        // the system would.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand, as if the user had agreed. The permission was granted
        // just before, so a check made in the callback finds it held.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A short idle lets the callback's posted work start the dial intent.
        idle(100);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-80000013", dial.getDataString());
    }
}
