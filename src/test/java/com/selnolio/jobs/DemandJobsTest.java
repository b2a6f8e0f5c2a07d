/*
 * Covers a renter's demand screens end to end in Robolectric: publishing through PublishActivity
 * and its pickers, the My demands list, detail, edit, delete, offers and the regional list.
 * Robolectric records the activities an app starts without running them. open therefore takes the
 * next recorded Intent of a class and starts it through Host.start. pick hands a picker's result
 * back to PublishActivity with receiveResult. click asserts that the view is shown, taps it and
 * idles the main looper; later backend answers are awaited with Host.waitFor. Per test, demand
 * statuses on the backend are changed through BackendServer.
 */
package com.selnolio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.ui.DemandDetailActivity;
import com.selnolio.client.ui.DemandListActivity;
import com.selnolio.client.ui.LocationSelectActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.MyPublishActivity;
import com.selnolio.client.ui.OfferRecordActivity;
import com.selnolio.client.ui.OptionsActivity;
import com.selnolio.client.ui.PublishActivity;
import com.selnolio.client.ui.PublishDetailActivity;
import com.selnolio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendServer;

/** A renter's demands and the offers on them. */
@RunWith(RobolectricTestRunner.class)
public class DemandJobsTest {

    /** Home → publish → every picker run for real → ApiPublish → My demands lists it. */
    @Test
    public void publishDemand() {
        MainActivity main = AppLauncher.launch();
        Host.logIn("13800000001", 1);
        click(main.findViewById(R.id.view_publish_demand));
        PublishActivity pub = open(main, PublishActivity.class);
        assertEquals("发布需求", text(pub, R.id.text_title));
        // The location picker needs AppInitHelper.AREA, which is filled asynchronously after
        // launch.
        Host.waitFor(() -> AppInitHelper.AREA != null);
        // Taps on lv_address rows 1, 0 and 2 produce the three-part location asserted below.
        pick(pub, R.id.linear_location, null, 1, 0, 2);
        pick(pub, R.id.linear_terrace, null, 2);
        for (int id : new int[]{R.id.linear_type, R.id.linear_model, R.id.linear_high,
                R.id.linear_fire_apparatus, R.id.linear_rent_period, R.id.linear_cut_off_date}) {
            pick(pub, id, null, 1);
        }
        // Goods rows 0 and 1 and the typed 进口红酒 are joined with commas in that order, typed text
        // last.
        pick(pub, R.id.linear_store_goods, "进口红酒", 0, 1);
        assertEquals("天津市 天津市 滨海新区", text(pub, R.id.text_location));
        assertEquals("日用百货,食品饮料,进口红酒", text(pub, R.id.text_store_goods));
        ((EditText) pub.findViewById(R.id.edit_other_demand)).setText("要有货梯");
        // The backend refuses a zero area; its message is shown and the form stays.
        ((EditText) pub.findViewById(R.id.text_demand_area)).setText("0");
        click(pub.findViewById(R.id.btn_apply_publish));
        Host.waitFor(() -> "请输入需求面积".equals(ShadowToast.getTextOfLatestToast()));
        // Moves looper time 2 s forward after the refusal, before the area is corrected and
        // submitted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) pub.findViewById(R.id.text_demand_area)).setText("1500");
        click(pub.findViewById(R.id.btn_apply_publish));
        Host.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the form finishes and records a start of MyPublishActivity, which open then
        // runs.
        assertTrue(pub.isFinishing());
        MyPublishActivity mine = open(pub, MyPublishActivity.class);
        Host.waitFor(() -> texts(mine).contains("1500㎡") && texts(mine).contains("滨海新区"));
        // Row 0 is the demand just published, as its detail's texts show.
        click(row(mine, 0));
        PublishDetailActivity detail = open(mine, PublishDetailActivity.class);
        Host.waitFor(() -> texts(detail).contains("进口红酒") && texts(detail).contains("要有货梯"));
        assertTrue(texts(detail).contains("恒温仓") && texts(detail).contains("食品饮料"));
        assertTrue(texts(detail).contains("天津市滨海新区") && texts(detail).contains("耐磨地坪"));
    }

    /** The publish input checks: a missing field, and more than 3 goods. */
    @Test
    public void publishInputChecks() {
        Host.backend();
        Host.logIn("13800000001", 1);
        // Started directly with type 1, the same extra the home tap sends for a demand.
        PublishActivity pub = Host.start(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("type", 1));
        click(pub.findViewById(R.id.btn_apply_publish));
        assertEquals("位置必须填写", ShadowToast.getTextOfLatestToast());
        // Validation stops the submit before any request, so no loading dialog appears and no
        // screen is started.
        assertNull(ShadowDialog.getLatestDialog()); // no loading dialog: nothing was sent
        assertNull(shadowOf(pub).getNextStartedActivity());

        click(pub.findViewById(R.id.linear_store_goods));
        Activity goods = open(pub, OptionsActivity.class);
        // The fourth tap is refused with a toast. The first three choices stay and are returned
        // comma-joined in tap order.
        for (int i = 0; i < 4; i++) {
            click(listRow(goods, R.id.recycler, i));
        }
        assertEquals("最多只能选择3个", ShadowToast.getTextOfLatestToast());
        click(goods.findViewById(R.id.titile_right_text));
        assertEquals("日用百货,食品饮料,电子产品", shadowOf(goods).getResultIntent().getStringExtra("item"));
    }

    /** My demands, paged to the end, filtered by the status popup; a row opens its detail. */
    @Test
    public void myDemands() {
        Host.backend();
        Host.logIn("13800000001", 1);
        // The 保税仓 demand appears only after scrolling down, so it is loaded on a later page.
        MyPublishActivity mine = myDemandsScreen();
        Host.waitFor(() -> texts(mine).contains("冷库") && texts(mine).contains("普通仓"));
        scrollDown(mine);
        Host.waitFor(() -> texts(mine).contains("保税仓") && texts(mine).contains("没有更多数据了"));
        click(mine.findViewById(R.id.linear_select_area));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(listRow(pop.getContentView(), R.id.list_condition, 3)); // 已通过
        Host.waitFor(() -> !texts(mine).contains("普通仓") && texts(mine).contains("保税仓"));
        assertEquals("已通过", ((TextView) mine.findViewById(R.id.text_selected_con)).getText().toString());
        click(row(mine, 0));
        // Under the 已通过 filter, row 0 is demand 2003, passed in the demandId extra.
        assertEquals(2003, next(mine, PublishDetailActivity.class).getIntExtra("demandId", 0));
    }

    /** Edit/delete only on my demand in status 1 or 2; delete asks, then the list updates. */
    @Test
    public void viewAndDeleteDemand() {
        BackendServer backend = Host.backend();
        Host.logIn("13800000001", 1);
        // Demand 2002 gets status 2 before any screen reads it.
        backend.setDemandStatus(2002, "2");
        PublishDetailActivity open = detail(2001);
        Host.waitFor(() -> texts(open).contains("报价中"));
        // A demand in 报价中 shows the days left as a line of digits after the 剩余时间 line.
        assertTrue(texts(open).matches("(?s).*剩余时间\n\\d+天\n.*"));
        // Neither delete nor edit is shown on demand 2001 in this state.
        assertEquals(View.GONE, open.findViewById(R.id.linear_delete).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.linear_edit).getVisibility());

        MyPublishActivity mine = myDemandsScreen();
        Host.waitFor(() -> texts(mine).contains("冷库"));
        click(row(mine, 0));
        PublishDetailActivity detail = open(mine, PublishDetailActivity.class);
        Host.waitFor(() -> texts(detail).contains("未通过"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_edit).getVisibility());
        click(detail.findViewById(R.id.linear_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("确定删除该需求吗？"));
        // Delete takes effect only on the dialog's confirm. After the success toast, the detail
        // finishes and the still-open list drops the 冷库 demand.
        click(ask.findViewById(R.id.btn_confirm));
        Host.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        Host.waitFor(() -> !texts(mine).contains("冷库") && texts(mine).contains("普通仓"));
    }

    /** Edit → PublishActivity filled from the stand-in → saved; the detail and list refresh. */
    @Test
    public void editDemand() {
        BackendServer backend = Host.backend();
        Host.logIn("13800000001", 1);
        // Demand 2001 is put in status 1 before its detail loads.
        backend.setDemandStatus(2001, "1");
        MyPublishActivity mine = myDemandsScreen();
        PublishDetailActivity detail = detail(2001);
        Host.waitFor(() -> texts(detail).contains("2000㎡"));
        click(detail.findViewById(R.id.linear_edit));
        PublishActivity pub = open(detail, PublishActivity.class);
        // The edit form fills itself from the backend, so the test waits for one loaded field
        // before reading the others.
        Host.waitFor(() -> "普通仓".equals(text(pub, R.id.text_type)));
        assertEquals("修改需求", text(pub, R.id.text_title));
        assertEquals("2000", text(pub, R.id.text_demand_area));
        ((EditText) pub.findViewById(R.id.text_demand_area)).setText("2500");
        click(pub.findViewById(R.id.btn_apply_publish));
        Host.waitFor(pub::isFinishing);
        // Saving refreshes both the still-open detail and the list.
        Host.waitFor(() -> texts(detail).contains("2500㎡") && texts(mine).contains("2500㎡"));
    }

    /** The owner edits his offer's price; the renter who owns the demand reserves it. */
    @Test
    public void offersOnDemand() {
        Host.backend();
        Host.logIn("13900000002", 2);
        // Opens the offers of demand 2001 with is_my set to "1", the owner's view, where the row
        // has an edit button.
        OfferRecordActivity owner = Host.start(OfferRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OfferRecordActivity.class).putExtra("id", 2001).putExtra("is_my", "1"));
        Host.waitFor(() -> texts(owner).contains("1.2元/㎡/天"));
        click(row(owner, 0).findViewById(R.id.btn_edit));
        Dialog price = ShadowDialog.getLatestDialog();
        // Confirming with an empty price only shows a toast, and the same dialog is used for the
        // retry.
        click(price.findViewById(R.id.btn_confirm));
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.edit_price)).setText("1.5");
        click(price.findViewById(R.id.btn_confirm));
        Host.waitFor(() -> texts(owner).contains("1.5元/㎡/天"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // On the same backend as role 1, the renter sees the edited price of 1.5.
        Host.logIn("13800000001", 1);
        PublishDetailActivity detail = detail(2001);
        Host.waitFor(() -> "报价记录(1)".equals(text(detail, R.id.text_offer_recode)));
        click(detail.findViewById(R.id.text_offer_recode));
        OfferRecordActivity renter = open(detail, OfferRecordActivity.class);
        Host.waitFor(() -> texts(renter).contains("1.5元/㎡/天"));
        // The renter's row has no edit button, only subscribe.
        assertEquals(View.GONE, row(renter, 0).findViewById(R.id.btn_edit).getVisibility());
        click(row(renter, 0).findViewById(R.id.btn_subscribe));
        String reserved = renter.getString(R.string.subscribe_success);
        Host.waitFor(() -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(reserved));
        Host.waitFor(() -> texts(renter).contains("已预约")
                && row(renter, 0).findViewById(R.id.btn_subscribed).getVisibility() == View.VISIBLE);
    }

    /** Home → more demands → area popup filters → a tap opens the demand by role. */
    @Test
    public void regionalDemands() {
        MainActivity main = AppLauncher.launch();
        click(main.findViewById(R.id.text_demand_more));
        DemandListActivity list = open(main, DemandListActivity.class);
        Host.waitFor(() -> texts(list).contains("冷库") && texts(list).contains("普通仓"));
        click(list.findViewById(R.id.linear_select_area));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int i : new int[]{2, 0}) { // 上海市, 上海市
            click(listRow(pop.getContentView(), R.id.lv_address, i));
        }
        // the district tab again, back to the cities, the same city: one 不限 heads its districts
        click(pop.getContentView().findViewById(R.id.text_district));
        click(pop.getContentView().findViewById(R.id.text_city));
        click(listRow(pop.getContentView(), R.id.lv_address, 0));
        String districts = Host.texts(pop.getContentView().findViewById(R.id.lv_address));
        // Returning to the same city must not put a second 不限 row above its districts.
        assertTrue(districts, districts.startsWith("不限\n") && !districts.startsWith("不限\n不限"));
        click(listRow(pop.getContentView(), R.id.lv_address, 0)); // 不限
        // The chosen province, city and district are shown joined without separators.
        assertEquals("上海市上海市不限", text(list, R.id.text_selected_con));
        Host.waitFor(() -> !texts(list).contains("冷库") && texts(list).contains("保税仓"));
        // Logged out, a row opens DemandDetailActivity with id; after logging in with role 1, the
        // same row opens PublishDetailActivity with demandId.
        click(row(list, 0));
        assertEquals(2003, next(list, DemandDetailActivity.class).getIntExtra("id", 0));
        Host.logIn("13800000001", 1);
        click(row(list, 0));
        assertEquals(2003, next(list, PublishDetailActivity.class).getIntExtra("demandId", 0));
    }

    // ------------------------------------------------------------------ helpers

    private static MyPublishActivity myDemandsScreen() {
        return Host.start(MyPublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPublishActivity.class));
    }

    private static PublishDetailActivity detail(int id) {
        // Starts the detail straight from an Intent carrying the demand id and from 1, without
        // going through a list.
        return Host.start(PublishDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishDetailActivity.class).putExtra("demandId", id).putExtra("from", 1));
    }

    /** Runs a picker PublishActivity starts: taps the rows, types the free text, confirms, hands the result back. */
    private static void pick(PublishActivity pub, int field, String other, int... rows) {
        click(pub.findViewById(field));
        // Only the location field uses LocationSelectActivity with its lv_address list; every
        // other field uses OptionsActivity with a recycler.
        boolean area = field == R.id.linear_location;
        Class<? extends Activity> screen = area ? LocationSelectActivity.class : OptionsActivity.class;
        Activity picker = open(pub, screen);
        // The Intent the picker was started with is kept, because receiveResult matches the result
        // to that request.
        Intent started = picker.getIntent();
        int list = area ? R.id.lv_address : R.id.recycler;
        for (int i : rows) {
            click(listRow(picker, list, i));
        }
        // Free text goes into edit_goods_detail and is confirmed with the title's right button.
        // Without free text, the row taps alone must finish the picker, as the next assert
        // requires.
        if (other != null) {
            ((EditText) picker.findViewById(R.id.edit_goods_detail)).setText(other);
            click(picker.findViewById(R.id.titile_right_text));
        }
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and Intent to PublishActivity, since Robolectric does
        // not return results by itself.
        shadowOf(pub).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The next screen of that class the activity started (others skipped). */
    private static Intent next(Activity from, Class<?> screen) {
        // Consumes recorded starts until one of that class appears; any skipped Intents are gone
        // for later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Host.start(screen, next(from, screen));
    }

    private static View listRow(Activity a, int list, int i) {
        return listRow(a.getWindow().getDecorView(), list, i);
    }

    private static View listRow(View root, int list, int i) {
        // Idles first so pending adapter updates are laid out. i is an index among the laid-out
        // children, not an adapter position.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) root.findViewById(list)).getChildAt(i);
    }

    private static View row(Activity a, int i) {
        return listRow(a, R.id.xlist_will_list, i);
    }

    private static void scrollDown(Activity a) {
        // Scrolls 5000 pixels down to reach the end of the list, so it can ask for its next page.
        a.findViewById(R.id.xlist_will_list).scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view a user can see. */
    private static void click(View v) {
        // performClick also works on a view the user cannot see, so isShown is asserted first to
        // keep such taps from passing.
        assertTrue(v.isShown());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }
}
