/*
 * Drives the warehouse detail screen under Robolectric with the taps a user makes, then checks
 * what it shows and what the stub backend holds. Helpers from BrowseJobsTest launch the app, find
 * rows and read the intents an activity started. `next` turns such an intent into a running
 * activity, and `open` chains a Find-tab row tap into a detail screen whose data has arrived. Each
 * test starts its own app with `launch()`. Where collection state matters, `collected` asks the
 * backend directly, so the screen and the server can be compared.
 */
package com.selnolio.jobs;

import static com.selnolio.jobs.BrowseJobsTest.click;
import static com.selnolio.jobs.BrowseJobsTest.find;
import static com.selnolio.jobs.BrowseJobsTest.item;
import static com.selnolio.jobs.BrowseJobsTest.launch;
import static com.selnolio.jobs.BrowseJobsTest.post;
import static com.selnolio.jobs.BrowseJobsTest.started;
import static com.selnolio.jobs.BrowseJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.selnolio.Host;
import com.selnolio.client.adapter.CollectAdapter;
import com.selnolio.client.fragment.MineFragment;
import com.selnolio.client.ui.BrowserInterPicActivity;
import com.selnolio.client.ui.CollectActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.MyHouseActivity;
import com.selnolio.client.ui.WarehouseDetailActivity;
import com.selnolio.client.widget.materialratingbar.MaterialRatingBar;
import com.selnolio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The warehouse detail: view, collect, my collection, share. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Reads a TextView's text under root as a String. A missing id ends in a NullPointerException,
     * and a view that isn't a TextView ends in a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks up, through `started`, the intent `from` launched for `type`, and brings that activity
     * up with Host.start. It must follow the tap that launches the screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Host.start(type, started(from, type));
    }

    /** Opens the detail of a Find-tab row the way the row's tap does. */
    static WarehouseDetailActivity open(MainActivity main, String name) {
        RecyclerView list = BrowseJobsTest.findList(main);
        // The Find list fills asynchronously, so the row's name must be present before `item` can
        // find the row to click.
        Host.waitFor(() -> Host.texts(list).contains(name));
        click(item(list, R.id.linear_park_item, name));
        WarehouseDetailActivity detail = next(main, WarehouseDetailActivity.class);
        // The detail fills its fields after it starts. Waiting until the name field matches means
        // every later read sees loaded data rather than layout defaults.
        Host.waitFor(() -> name.equals(text(detail.getWindow().getDecorView(), R.id.text_warehouse_name)));
        return detail;
    }

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * its Robolectric shadow. Tests compare it with R.drawable ids to tell the heart's state.
     */
    static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The park ids the stand-in holds in the user's collection, newest first. */
    static String collected(String token) {
        // Queries the backend with the user's token, not the UI, and joins each entry's parkId
        // with single spaces in list order. The result is trimmed, so an empty collection gives ""
        // and a single park gives, for example, "1003".
        JSONArray list = post("api/v1/collection/getCollectionList", "token", token)
                .getJSONObject("data").getJSONArray("collectionParkList");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) ids.append(list.getJSONObject(i).getString("parkId")).append(' ');
        return ids.toString().trim();
    }

    static int rows(CollectActivity screen) {
        // Counts CollectAdapter's data rather than laid-out children, so it follows page loads
        // whatever is scrolled into view.
        return ((CollectAdapter) ((RecyclerView) screen.findViewById(R.id.xlist_will_list)).getAdapter()).getData().size();
    }

    @Test
    public void detailShowsPhotosSpecsRatingsMapAndRecommendations() {
        WarehouseDetailActivity detail = open(launch(), "朝阳东坝物流园A库");
        View root = detail.getWindow().getDecorView();
        String texts = Host.texts(root);
        // Each expected string only has to occur somewhere in the screen's combined texts. It is
        // also the failure message, so a missing one is named.
        for (String shown : new String[]{"1.3元/㎡/天", "12000㎡", "8000㎡", "普通仓、保税仓", "整租、分租", "钢结构",
                "办公室、停车场", "综合评分4.5分", "东坝南二街18号", "推荐仓库", "通州马驹桥冷链中心"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // The rating bars hold numbers rather than text, so they are read directly and compared
        // within 0.01.
        assertEquals(5f, ((MaterialRatingBar) root.findViewById(R.id.rat_composite)).getRating(), 0.01);
        assertEquals(4f, ((MaterialRatingBar) root.findViewById(R.id.rat_service)).getRating(), 0.01);
        // The map must carry exactly one marker, with the camera centred at latitude 39.9712 to
        // within 1e-4.
        AMap map = ((MapView) root.findViewById(R.id.map_warehouse)).getMap();
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(39.9712, map.getCameraPosition().target.latitude, 1e-4);
        // A tap on a recommended row must start another WarehouseDetailActivity carrying that
        // park's id as the "parkId" extra.
        click(item(root, R.id.linear_park_item, "通州马驹桥冷链中心"));
        assertEquals("1003", started(detail, WarehouseDetailActivity.class).getStringExtra("parkId"));

        // The pager total must read "3". The first photo is then found by its item_data_one tag,
        // index 0, and tapped to open the full-screen browser.
        assertEquals("3", text(root, R.id.product_pager_total));
        click(find(root, v -> Integer.valueOf(0).equals(v.getTag(R.id.item_data_one))));
        BrowserInterPicActivity browser = next(detail, BrowserInterPicActivity.class);
        ViewPager pager = browser.findViewById(R.id.view_pager);
        // Moving to page index 1 and idling the main looper lets the page-change listener run, so
        // the index label reads "2/" (index 1 plus 1).
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/", text(browser.getWindow().getDecorView(), R.id.text_index));
        // The ImageView of the current page is the one whose left edge equals the pager's scroll
        // offset.
        ImageView photo = (ImageView) find(pager, v -> v instanceof ImageView && v.getLeft() == pager.getScrollX());
        // The photo loads asynchronously, so the test waits for a drawable before touching it.
        Host.waitFor(() -> photo.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // A down and up at the same point, 50 ms apart, make a tap. Idling one second of looper
        // time then lets the delayed tap handling close the browser.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void ownerOpensOwnParkFromMyHousesWithoutCollectOrFooter() {
        MainActivity main = launch();
        // Logs in with role 2 after launch, so the Mine tab offers the owner's "my houses" entry.
        Host.logIn("13900000002", 2);
        click(tab(main, MineFragment.class).findViewById(R.id.text_my_house));
        MyHouseActivity houses = next(main, MyHouseActivity.class);
        RecyclerView list = houses.findViewById(R.id.xlist_will_list);
        // Rows in this list show the name after the "仓库名称：" label, so the wait uses the full
        // label.
        Host.waitFor(() -> Host.texts(list).contains("仓库名称：番禺化工危险品仓"));
        // Clicks the list's direct child that contains the name, meaning the whole row rather than
        // a nested TextView.
        click(find(list, v -> v.getParent() == list && Host.texts(v).contains("番禺化工危险品仓")));
        View root = next(houses, WarehouseDetailActivity.class).getWindow().getDecorView();
        Host.waitFor(() -> "番禺化工危险品仓".equals(text(root, R.id.text_warehouse_name)));
        assertEquals("1", text(root, R.id.product_pager_total));
        // When the owner opens their own park, the collect heart and the footer must both be GONE.
        assertEquals(View.GONE, root.findViewById(R.id.image_detail_collect).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_footer).getVisibility());
    }

    @Test
    public void heartTogglesTheCollectionOnTheStandIn() {
        MainActivity main = launch();
        // Keeps the session token so the collection can be read back from the backend.
        String token = Host.logIn("13800000001", 1).mToken;
        View heart = open(main, "通州马驹桥冷链中心").findViewById(R.id.image_detail_collect);
        click(heart);
        // The toast appears only after the server answers, so the test waits for it before
        // checking the icon and the stored collection.
        Host.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collected_pack_up, icon(heart));
        assertEquals("1003", collected(token));
        click(heart);
        // A second tap removes the park. The icon changes back and `collected` returns "".
        Host.waitFor(() -> icon(heart) == R.drawable.icon_uncollect_unfold);
        assertEquals("", collected(token));
    }

    @Test
    public void myCollectionPagesOpensTheDetailAndRefreshesAfterAChange() {
        MainActivity main = launch();
        // Adds parks so the list for cityId 110100 is longer. Every park on that first page
        // (pageSize 20) is then collected straight through the backend API, not the UI.
        BrowseJobsTest.ownerListsParks(6);
        String token = Host.logIn("13800000001", 1).mToken;
        JSONArray beijing = post("api/v1/park/list", "cityId", "110100", "pageSize", "20")
                .getJSONObject("data").getJSONArray("parkList");
        for (int i = 0; i < beijing.size(); i++) {
            post("api/v1/collection/addOrDeleteCollection", "token", token, "isDelete", "0",
                    "parkId", beijing.getJSONObject(i).getString("parkId"));
        }
        click(tab(main, MineFragment.class).findViewById(R.id.text_my_collect));
        CollectActivity collect = next(main, CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.xlist_will_list);
        // The collection screen first loads 10 rows. Scrolling to position 10 pulls the next page,
        // which must bring the total to exactly 11 and show the "没有更多了" footer.
        Host.waitFor(() -> rows(collect) == 10);
        list.scrollToPosition(10);
        Host.waitFor(() -> rows(collect) == 11);
        assertTrue(BrowseJobsTest.bottom(list).contains("没有更多了"));

        // Scrolls back and idles so that child 0 is laid out as the first row before it is
        // clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.getChildAt(0));
        WarehouseDetailActivity detail = next(collect, WarehouseDetailActivity.class);
        View heart = detail.findViewById(R.id.image_detail_collect);
        Host.waitFor(() -> icon(heart) == R.drawable.icon_collected_pack_up);
        // Un-collecting from the detail must make CollectActivity reload down to 10 rows. The
        // backend must agree, counted by splitting `collected` on its single spaces.
        click(heart);
        Host.waitFor(() -> rows(collect) == 10);
        assertEquals(10, collected(token).split(" ").length);
    }

    @Test
    public void shareHandsTitleAndLinkToAndroid() {
        WarehouseDetailActivity detail = open(launch(), "朝阳东坝物流园A库");
        click(detail.findViewById(R.id.image_detail_share));
        // The share tap starts a chooser, and the send intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("朝阳东坝物流园A库", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the park name, a newline, and a link to the local backend ending in
        // /park/info/1001. The port changes between runs, so it matches \d+.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .matches("朝阳东坝物流园A库\nhttp://127\\.0\\.0\\.1:\\d+/park/info/1001"));
    }
}
