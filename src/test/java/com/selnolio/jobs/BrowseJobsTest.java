/*
 * End-to-end tests of MainActivity's home, Find and Mine tabs, run in Robolectric against the
 * backend Host provides at BaseApi.BASE_URL. Screens are driven by view clicks, each followed by
 * idling the main looper. Every screen the app asks to open is checked from the Intent the
 * activity shadow recorded. Data beyond the backend's defaults is added by posting forms straight
 * to it, as in ownerListsParks, or by saving a RecentSession. Asynchronous loads are awaited with
 * Host.waitFor.
 */
package com.selnolio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiyukf.nimlib.message.RecentSession;
import com.qiyukf.nimlib.message.RecentSessionStore;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.api.impl.BaseApi;
import com.selnolio.api.result.HomeData;
import com.selnolio.api.result.PackListResult;
import com.selnolio.client.adapter.HouseListHolder;
import com.selnolio.client.fragment.FindHouseFragment;
import com.selnolio.client.fragment.HomeFragment;
import com.selnolio.client.fragment.MineFragment;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.ui.AddHosueActivity;
import com.selnolio.client.ui.CollectActivity;
import com.selnolio.client.ui.DemandDetailActivity;
import com.selnolio.client.ui.DemandListActivity;
import com.selnolio.client.ui.LoginActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.PublishActivity;
import com.selnolio.client.ui.WarehouseDetailActivity;
import com.selnolio.client.ui.WebviewActivity;
import com.selnolio.client.widget.dialog.NotOwnerDialog;
import com.selnolio.client.widget.dialog.NotUserDialog;
import com.selnolio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Browsing: home dashboard, the Find list and its filters, login checks. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Single-method predicate over views that serves as the lambda target for find.
     */
    interface Match {
        boolean test(View v);
    }

    /**
     * Searches depth first, testing a parent before its children, and returns the first view for
     * which m holds, or null. The root is tested first, so a matching root ends the search at
     * once.
     */
    static View find(View v, Match m) {
        if (m.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), m);
            if (hit != null) return hit;
        }
        return null;
    }

    static View item(View root, int id, String text) {
        // Host.texts covers the whole subtree of each candidate, so a container whose descendants
        // show the text also matches. When several views match, the first in depth-first order
        // wins.
        return find(root, v -> v.getId() == id && Host.texts(v).contains(text));
    }

    static void click(View v) {
        // A null view fails here with an assert rather than a NullPointerException. Idling after
        // the click runs work the click posted.
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started with the screens it opened at launch (the permission request) consumed. */
    static MainActivity launch() {
        // After launch, the loop drains every recorded start, so the next getNextStartedActivity
        // call returns only what the test's own taps started.
        MainActivity main = AppLauncher.launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of that class; if none is attached,
        // the test fails with the class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getName());
    }

    static Intent started(Activity from, Class<?> screen) {
        // Consumes the next recorded start and checks its component class, so calls to started
        // have to follow the order of the taps.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A form POST straight to the stand-in, for what other users or earlier visits left there. */
    static JSONObject post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // kv is read as name, value pairs, two entries per form field.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(BaseApi.BASE_URL + path).post(form.build()).build();
        // Synchronous OkHttp call on the test thread. try-with-resources closes the response, and
        // fastjson parses its body.
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return JSON.parseObject(r.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The owner lists n more parks in Haidian, Beijing, approved at once. Resets the stand-in first. */
    static void ownerListsParks(int n) {
        // Auto approval is switched on before any park is posted, so each new park reaches the
        // list without an approval step.
        Host.backend().setAutoApprove(true);
        // Logs in with role 2 to obtain a token, which each park form then carries.
        String token = post("api/v2/user/login", "userMobile", "13900000002", "type", "1", "role", "2",
                "userPwd", "abc123").getJSONObject("data").getString("token");
        for (int i = 0; i < n; i++) {
            // Each park gets a distinct name from its index and the same region codes, area and
            // cost, so n calls add n parks to one district.
            post("api/v2/user/park", "token", token, "parkName", "新仓" + i, "proCode", "110000",
                    "cityCode", "110100", "distCode", "110108", "area", "3000", "unitCost", "1.0");
        }
    }

    /** Scrolls to the last row, as a user does, and gives the texts then on screen. */
    static String bottom(RecyclerView list) {
        // The adapter count includes a footer row after the data. With five parks the count is 6,
        // and position 5 is the footer whose text the tests read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return Host.texts(list);
    }

    static String parks(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than its views, so the names come in data order whether
        // or not their rows are laid out. The result has List.toString form, for example [a, b].
        for (PackListResult.ParkInfoVo p : ((HouseListHolder) list.getAdapter()).getDatas()) names.add(p.mParkName);
        return names.toString();
    }

    static RecyclerView findList(MainActivity main) {
        // Clicks tab_rb_2 before looking up FindHouseFragment, whose view holds the list.
        click(main.findViewById(R.id.tab_rb_2));
        return tab(main, FindHouseFragment.class).findViewById(R.id.xlist_warehouse);
    }

    /** The chat stand-in's service session now has this many unread messages. */
    static void unread(int count) {
        // Saves the session to RecentSessionStore and idles so the badge can update. A count of 0
        // is saved the same way to clear it.
        RecentSession chat = new RecentSession();
        chat.setContactId("service");
        chat.setSessionType(SessionTypeEnum.Ysf);
        chat.setUnreadCount(count);
        RecentSessionStore.saveRecentSession(chat);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsCityDataAndItsTapsOpenTheirScreens() {
        // The home tab shows one city's data: the 朝阳 park appears and the 浦东 one does not.
        MainActivity main = launch();
        View home = tab(main, HomeFragment.class);
        String texts = Host.texts(home);
        assertTrue(texts, texts.contains("朝阳东坝物流园A库") && texts.matches("(?s).*XQ\\d{8}2001.*"));
        assertFalse(texts, texts.contains("浦东外高桥物流中心"));

        // The banner is found by its item_data tag holding a HomeData.BannerItem.
        click(find(home, v -> v.getTag(R.id.item_data) instanceof HomeData.BannerItem));
        assertTrue(started(main, WebviewActivity.class).getStringExtra("url").startsWith("http://127.0.0.1"));
        click(item(home, R.id.linear_park_item, "朝阳东坝物流园A库"));
        Intent park = started(main, WarehouseDetailActivity.class);
        assertEquals("1001", park.getStringExtra("parkId"));
        // Opened from home, the detail receives from 2 and the park id as the string 1001.
        assertEquals(2, park.getIntExtra("from", 0));
        click(find(home, v -> v.getId() == R.id.linear_demand_item));
        started(main, DemandDetailActivity.class);
        click(home.findViewById(R.id.text_more_hosue));
        // The more-parks tap starts MainActivity again, with the FIND tab in its tab extra.
        assertEquals(TabType.FIND, started(main, MainActivity.class).getSerializableExtra("tab"));
        click(home.findViewById(R.id.text_demand_more));
        started(main, DemandListActivity.class);

        TextView badge = home.findViewById(R.id.text_msg_count);
        // The badge is gone with no unread messages, shows 3 at a count of 3, and hides again at
        // 0.
        assertEquals(View.GONE, badge.getVisibility());
        unread(3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        unread(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void homePublishTapsFollowTheRole() {
        MainActivity main = launch();
        View home = tab(main, HomeFragment.class);
        // Role 1 may publish demands but not parks: the park tap shows NotOwnerDialog and the
        // demand tap opens PublishActivity with type 1. Role 2 gets the reverse.
        Host.logIn("13800000001", 1);
        click(home.findViewById(R.id.view_publish_house));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotOwnerDialog);
        click(home.findViewById(R.id.view_publish_demand));
        assertEquals(1, started(main, PublishActivity.class).getIntExtra("type", 0));
        Host.logIn("13900000002", 2);
        click(home.findViewById(R.id.view_publish_demand));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotUserDialog);
        click(home.findViewById(R.id.view_publish_house));
        started(main, AddHosueActivity.class);
    }

    @Test
    public void findListsCityParksRefreshesAndPagesToTheEnd() throws Exception {
        MainActivity main = launch();
        RecyclerView list = findList(main);
        // Six adapter rows are five parks plus the footer.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("[朝阳东坝物流园A库, 通州马驹桥冷链中心, 顺义空港保税仓, 海淀上地恒温仓, 大兴西红门电商小仓]", parks(list));
        assertTrue(bottom(list).contains("没有更多数据了"));

        // After 11 new parks there are 16 in all. The refresh then loads 16 rows: 15 parks and the
        // footer. Paging adds the 16th park, making 17 rows.
        ownerListsParks(11);
        // The list goes back to the top, because SwipeRefreshLayout starts a pull only when its
        // child cannot scroll further up.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        // A hand-built drag: down at y 50, moves in 40-pixel steps to 450, then up there. The
        // refreshing assert shows this is far enough.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int y = 70; y <= 450; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 450, 0));
        assertTrue(refresh.isRefreshing());
        // The layout calls the screen's listener when its spinner animation ends, an end that
        // Robolectric's view animations never report: that call is made here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of the support library's SwipeRefreshLayout, so this lookup
        // relies on that field name.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 16);
        // Once the first page has arrived, the spinner is off.
        assertFalse(refresh.isRefreshing());
        assertTrue(bottom(list).contains("正在加载"));
        Host.waitFor(() -> list.getAdapter().getItemCount() == 17);
        assertTrue(bottom(list).contains("没有更多数据了"));
    }

    /** Picks a row of the list a condition tab opens; the list then shows what the stand-in sent. */
    static void choose(RecyclerView list, int tab, String row, String expected) {
        // The condition tabs sit two levels above the list, so the lookup starts at the list's
        // grandparent.
        click(((View) list.getParent().getParent()).findViewById(tab));
        click(item(popup(), R.id.linear_con_container, row));
        Host.waitFor(() -> parks(list).equals(expected));
    }

    static View popup() {
        // Rereads the latest popup on every call, so it always gives the popup the most recent tap
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void findFiltersNarrowWhatTheStandInReturns() {
        MainActivity main = launch();
        RecyclerView list = findList(main);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Choosing the price sort makes the backend send the parks again in the new order.
        choose(list, R.id.dimens_sort, "价格从低到高",
                "[大兴西红门电商小仓, 朝阳东坝物流园A库, 顺义空港保税仓, 海淀上地恒温仓, 通州马驹桥冷链中心]");
        assertEquals("价格从低到高", ((TextView) main.findViewById(R.id.text_sort)).getText().toString());
        // Filters stack: after the sort, the area range leaves two parks, still in price order.
        choose(list, R.id.dimens_area, "5000-10000㎡", "[顺义空港保税仓, 通州马驹桥冷链中心]");

        click(main.findViewById(R.id.dimens_area_filtrate));
        click(item(popup(), R.id.text_condition_grid_item, "冷库"));
        // The grid choice applies only after confirm, which narrows the two parks to one.
        click(popup().findViewById(R.id.button_confirm));
        Host.waitFor(() -> parks(list).equals("[通州马驹桥冷链中心]"));

        click(((View) list.getParent().getParent()).findViewById(R.id.dimens_district));
        // A ListView builds only the rows it shows, so setSelection scrolls until the last row
        // exists and can be clicked.
        ListView rows = popup().findViewById(R.id.list_condition);
        rows.setSelection(rows.getCount() - 1); // 通州 lies below the popup's fold
        shadowOf(Looper.getMainLooper()).idle();
        click(item(popup(), R.id.linear_con_container, "通州区"));
        Host.waitFor(() -> parks(list).equals("[通州马驹桥冷链中心]"));
        // A district with no park matching the filters gives an empty list and the empty-state
        // text.
        choose(list, R.id.dimens_district, "朝阳区", "[]");
        assertTrue(Host.texts(list).contains("暂无数据"));
    }

    /** Logged out, the gated taps of these screens ask for login; my collection opens after it. */
    @Test
    public void loggedOutTapsAskForLogin() {
        MainActivity main = launch();
        View home = tab(main, HomeFragment.class);
        // Logged out, the demand tap asks for login with type 1, the park tap with type 2, and
        // collect on a park's detail with type 1.
        click(home.findViewById(R.id.view_publish_demand));
        assertEquals(1, started(main, LoginActivity.class).getIntExtra("type", 0));
        click(home.findViewById(R.id.view_publish_house));
        assertEquals(2, started(main, LoginActivity.class).getIntExtra("type", 0));
        WarehouseDetailActivity detail = DetailJobsTest.open(main, "朝阳东坝物流园A库");
        click(detail.findViewById(R.id.image_detail_collect));
        assertEquals(1, started(detail, LoginActivity.class).getIntExtra("type", 0));

        View mine = tab(main, MineFragment.class);
        click(mine.findViewById(R.id.text_my_collect));
        // The cancelled login result goes back to MainActivity, which then starts nothing.
        shadowOf(main).receiveResult(started(main, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity()); // left without logging in
        click(mine.findViewById(R.id.text_my_collect));
        Intent asked = started(main, LoginActivity.class);
        // Logging in while the login screen counts as open, then returning RESULT_OK, makes
        // MainActivity open CollectActivity with the new token.
        String token = Host.logIn("13800000001", 1).mToken;
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(token, started(main, CollectActivity.class).getStringExtra("token"));
    }
}
