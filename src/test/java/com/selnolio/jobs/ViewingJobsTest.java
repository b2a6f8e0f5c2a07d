/*
 * Robolectric tests for the customer chat, booking warehouse viewings, the will-look list, the
 * Look tab's appointment and record views, the help-me-find dialog and the login prompts, all run
 * against a BackendServer. Tests set up state through the backend and through direct API calls
 * (call and addLook). They open screens with the extras the app's own navigation would put, then
 * click and poll. API answers arrive asynchronously, so every check that depends on them goes
 * through Host.waitFor. The helpers rows, tick and shows advance the main Looper by 100 ms first
 * so that posted UI updates land.
 */
package com.selnolio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.ConsultActivity;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.api.impl.ApiAddLook;
import com.selnolio.api.impl.ApiToSubscribe;
import com.selnolio.api.impl.ApiWillLook;
import com.selnolio.api.impl.BaseJSONApi;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.WillListResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.fragment.LookHouseFragment;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.ui.LoginActivity;
import com.selnolio.client.ui.LogoActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.WarehouseDetailActivity;
import com.selnolio.client.ui.WebviewActivity;
import com.selnolio.client.ui.WillLookActivity;
import com.selnolio.client.widget.baseadapter.base.CommonBaseAdapter;
import com.selnolio.client.widget.dialog.FindWareDialog;
import com.selnolio.client.widget.dialog.OrderSuccessDialog;
import com.selnolio.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendServer;

/** Customer service, booking viewings, the viewing lists, "help me find". */
@RunWith(RobolectricTestRunner.class)
public class ViewingJobsTest {
    /**
     * The renter's phone, used both to log in and to query the backend about that renter's
     * appointments.
     */
    private static final String RENTER = "13800000001";
    /**
     * The name the backend gives park 1001; finding it in a screen's texts shows that park's data
     * was loaded.
     */
    private static final String PARK_A = "朝阳东坝物流园A库";
    private BackendServer backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() { backend = Host.backend(); }

    /** Home's headset and the detail's "consult online" open the chat; its links; no network. */
    @Test
    public void consultCustomerService() {
        MainActivity main = AppLauncher.launch();
        main.findViewById(R.id.image_home_customer).performClick();
        // The home headset starts the chat screen directly.
        ConsultActivity chat = Host.start(ConsultActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Host.texts(root(chat)).contains("仓库租赁"));

        WarehouseDetailActivity detail = detail("1001");
        detail.findViewById(R.id.text_consult_online).performClick();
        // Consulting from the detail page sends a card that names the park.
        String card = Host.texts(root(Host.start(ConsultActivity.class, shadowOf(detail).getNextStartedActivity())));
        assertTrue(card, card.contains(PARK_A));

        // Link taps in the chat go to the SDK's global listener. A park info URL opens the detail
        // with the last path segment as parkId and from = 2, and any other URL opens
        // WebviewActivity with it as the url extra.
        OnMessageItemClickListener links = UnicornSdk.getOptions().onMessageItemClickListener;
        links.onURLClicked(chat, backend.url() + "park/info/1002");
        Intent park = shadowOf(chat).getNextStartedActivity();
        assertEquals(WarehouseDetailActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("1002", park.getStringExtra("parkId"));
        assertEquals(2, park.getIntExtra("from", 0));
        links.onURLClicked(chat, backend.url() + "page/advert");
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.url() + "page/advert", web.getStringExtra("url"));

        // Drops the active network and clears earlier intents, so the null check sees only what
        // this tap starts: no chat, just a dialog with the retry message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.image_home_customer).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络状况不佳，请重试。"));
    }

    /** Detail → "预约看房" → ApiAddLook → OrderSuccessDialog; "continue" → Find tab, "view" → the list. */
    @Test
    public void bookViewing() {
        // logIn returns the session whose token the app later passes between screens.
        String token = Host.logIn(RENTER, 1).mToken;
        WarehouseDetailActivity first = detail("1001");
        Dialog done = book(first);
        // "Continue" dismisses the dialog and opens MainActivity on the Find tab.
        done.findViewById(R.id.button_continue).performClick();
        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(TabType.FIND, home.getSerializableExtra("tab"));
        assertFalse(done.isShowing());

        WarehouseDetailActivity second = detail("1002");
        // The dialog's other button opens the will-look list, passing the session token as an
        // extra.
        book(second).findViewById(R.id.button_order_time).performClick();
        Intent list = shadowOf(second).getNextStartedActivity();
        assertEquals(token, list.getStringExtra("token"));
        WillLookActivity will = Host.start(WillLookActivity.class, list);
        // Both parks booked through the detail screens appear in the list.
        Host.waitFor(() -> rows(will) == 2);
        String texts = Host.texts(root(will));
        assertTrue(texts, texts.contains(PARK_A) && texts.contains("海淀上地恒温仓"));
    }

    /** Pick items (a stopped park can't be picked), select all, book; edit mode deletes. */
    @Test
    public void manageWillLookList() {
        String token = Host.logIn(RENTER, 1).mToken;
        // Adds three parks and then sets park 1003 to status "5", which the list treats as no
        // longer for rent.
        addLook(token, "1001", "1002", "1003");
        backend.setParkStatus("1003", "5");
        WillLookActivity will = willLook(token);
        TextView book = will.findViewById(R.id.text_subscribe);

        tick(will, 0); // 1003, newest first: stopped
        // Tapping a stopped park's row shows a notice and leaves the booking counter unchanged.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该仓库已停租"));
        assertEquals("预约看房", book.getText().toString());
        tick(will, 1);
        assertEquals("预约看房(1)", book.getText().toString());
        // Select-all picks only the two bookable rows, so the counter reads 2, not 3.
        will.findViewById(R.id.linear_select_all).performClick();
        assertEquals("预约看房(2)", book.getText().toString());
        // Booking shows the success toast and then opens home on the Look tab.
        book.performClick();
        Host.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TabType.LOOK, shadowOf(will).getNextStartedActivity().getSerializableExtra("tab"));
        // The backend now has the renter's booking to arrange, and arrangeAppointments reports 1
        // for it.
        assertEquals(1, backend.arrangeAppointments(RENTER, "王经理", "13700000000", null));

        WillLookActivity again = willLook(token);
        // The two booked parks have left the list, so only the stopped one remains.
        assertEquals(1, rows(again));
        again.findViewById(R.id.text_edit).performClick();
        // Entering edit mode redraws the rows, so the looper must run before tapping a check box.
        idle();
        tick(again, 0);
        again.findViewById(R.id.text_delete_house).performClick();
        // Deletion asks for confirmation; after the answer the empty-list layout shows along with
        // the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        Host.waitFor(() -> again.findViewById(R.id.layout_empty_will).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The Look tab's appointments and visited records, their taps and the badge. */
    @Test
    public void appointmentsAndRecords() {
        String token = Host.logIn(RENTER, 1).mToken;
        addLook(token, "1001");
        // Reads the intention id of the first will-look item through ApiWillLook and subscribes
        // it, so 1001 becomes an appointment while 1002 stays on the will-look list.
        String ids = call(new ApiWillLook(token, 0), WillListResult.class).mData.mIntentionItems.get(0).mIntentionId;
        call(new ApiToSubscribe(token, ids), EmptyResult.class);
        addLook(token, "1002");
        MainActivity main = main();
        main.findViewById(R.id.tab_rb_3).performClick();
        View look = lookTab(main);
        // A new appointment shows as being arranged until the backend assigns someone.
        Host.waitFor(() -> shows(look, "安排中") && shows(look, PARK_A));
        assertEquals("1", ((TextView) look.findViewById(R.id.text_msg_count)).getText().toString());
        look.findViewById(R.id.record_text).performClick();
        // No visit has happened yet, so the records view is empty.
        Host.waitFor(() -> shows(look, "暂无看房记录"));

        // Assigns a contact and a date on the backend; re-selecting the schedule view reloads it
        // and the arranging label goes away.
        backend.arrangeAppointments(RENTER, "王经理", "13700000000", "2026-06-01");
        look.findViewById(R.id.order_text).performClick();
        Host.waitFor(() -> shows(look, "王经理") && shows(look, "2026-06-01") && !shows(look, "安排中"));
        look.findViewById(R.id.linear_park_item).performClick();
        assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("parkId"));
        look.findViewById(R.id.image_take_msg).performClick();
        assertEquals("smsto:13700000000", shadowOf(main).getNextStartedActivity().getDataString());
        // CALL_PHONE is granted before the call tap; the dial intent is then the next started one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        look.findViewById(R.id.image_take_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13700000000", dial.getAction() + " " + dial.getDataString());

        // After the visit is marked, the appointment leaves the schedule and shows under records
        // with its contact.
        backend.markVisited(RENTER);
        look.findViewById(R.id.order_text).performClick();
        Host.waitFor(() -> shows(look, "暂无看房日程"));
        look.findViewById(R.id.button_to_find).performClick();
        assertEquals(TabType.FIND, shadowOf(main).getNextStartedActivity().getSerializableExtra("tab"));
        look.findViewById(R.id.record_text).performClick();
        Host.waitFor(() -> shows(look, PARK_A) && shows(look, "王经理"));
    }

    /** FindWareDialog (nothing in the app opens it) checks name and phone, then sends them. */
    @Test
    public void helpMeFind() {
        MainActivity main = AppLauncher.launch();
        // Built directly on the launched activity, since no screen opens it.
        FindWareDialog dialog = new FindWareDialog(main);
        dialog.show();
        EditText name = dialog.findViewById(R.id.edit_dialog_name);
        EditText phone = dialog.findViewById(R.id.edit_dialog_phone);
        View submit = dialog.findViewById(R.id.button_submit);
        // Each row is name, phone and the expected toast; the checks run in order: empty name,
        // then empty phone, then a badly formed number.
        String[][] cases = {{"", "", "联系人不能为空"}, {"张三", "", "手机号码不能为空"}, {"张三", "123", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            submit.performClick();
            // The toast is posted, so the looper must run before reading it.
            idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected inputs reached the backend.
        assertTrue(backend.helpFindRequests().isEmpty());
        phone.setText("13812345678");
        // A valid phone dismisses the dialog at once; the success toast follows the server answer.
        submit.performClick();
        assertFalse(dialog.isShowing());
        Host.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The regex drops the varying time field, e.g. {name=张三, mobile=13812345678, time=x}
        // becomes {name=张三, mobile=13812345678}.
        assertEquals("{name=张三, mobile=13812345678}", backend.helpFindRequests().get(0).toString().replaceAll(", time=.*}", "}"));
    }

    /** Logged out, booking on the detail and the Look tab's bell ask for a renter's login. */
    @Test
    public void loggedOutAsksLogin() {
        MainActivity main = AppLauncher.launch();
        main.findViewById(R.id.tab_rb_3).performClick();
        // While logged out, the Look tab's bell opens LoginActivity instead of messages.
        lookTab(main).findViewById(R.id.frame_msg).performClick();
        assertLoginAsked(shadowOf(main).getNextStartedActivity());
        WarehouseDetailActivity detail = detail("1001");
        detail.findViewById(R.id.text_order).performClick();
        assertLoginAsked(shadowOf(detail).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static void assertLoginAsked(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Type 1 on the login intent is what these prompts are expected to carry.
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    private static <T> RootResult<T> call(BaseJSONApi api, Class<T> type) {
        // A one-element array lets the anonymous callback hand back its answer; either callback
        // fills it, so the wait ends on success or on error.
        final Object[] got = new Object[1];
        new JsonWarpperApi<T>(api).excute(new Callback<T>() {
            public void onUIResult(RootResult<T> result) { got[0] = result; }
            public void onUIError(int code, String error) { got[0] = error; }
        }, type);
        Host.waitFor(() -> got[0] != null);
        @SuppressWarnings("unchecked")
        RootResult<T> result = (RootResult<T>) got[0];
        // Fails the test unless the API reported success.
        assertTrue(RootResult.isRequestSuccess(result));
        return result;
    }

    /** What the detail's "预约看房" sends, for parks the test does not book through the screen. */
    private static void addLook(String token, String... parks) {
        for (String park : parks) {
            // Each park is added with its own request, in order, so the last one given is the
            // newest.
            call(new ApiAddLook(token, park), EmptyResult.class);
        }
    }

    /** MainActivity as LogoActivity opens it, keeping the stand-in's state. */
    private static MainActivity main() {
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // One virtual second lets LogoActivity start MainActivity, and idle() then runs its first
        // posted updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Host.start(MainActivity.class, shadowOf(logo).getNextStartedActivity());
        idle();
        return main;
    }

    /** The detail as ActivityCenter.gotoWareHouseDetail(ctx, id, 2) opens it, once loaded. */
    private WarehouseDetailActivity detail(String parkId) {
        Bundle args = new Bundle();
        args.putString("parkId", parkId);
        args.putInt("from", 2);
        WarehouseDetailActivity d = Host.start(WarehouseDetailActivity.class,
                new Intent(app, WarehouseDetailActivity.class).putExtras(args));
        // The detail counts as loaded once the warehouse name has been filled in.
        Host.waitFor(() -> ((TextView) d.findViewById(R.id.text_warehouse_name)).length() > 0);
        return d;
    }

    private static Dialog book(WarehouseDetailActivity detail) {
        detail.findViewById(R.id.text_order).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccessDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** WillLookActivity with the extras ActivityCenter.gotoWillLookActivity puts, once loaded. */
    private WillLookActivity willLook(String token) {
        Bundle args = new Bundle();
        args.putString("token", token);
        WillLookActivity will = Host.start(WillLookActivity.class, new Intent(app, WillLookActivity.class).putExtras(args));
        // Waits for at least one row, so callers must add items beforehand.
        Host.waitFor(() -> rows(will) > 0);
        return will;
    }

    private static View lookTab(MainActivity main) {
        // Searches the attached fragments for the Look tab; callers select tab_rb_3 first.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LookHouseFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Look tab");
    }

    private static int rows(WillLookActivity will) {
        idle();
        // Counts the adapter's data rather than visible views, so off-screen rows are included.
        return ((CommonBaseAdapter<?>) ((RecyclerView) will.findViewById(R.id.xlist_will_list)).getAdapter()).getDatas().size();
    }

    /** Taps the check box of a row of the will-look list. */
    private static void tick(WillLookActivity will, int row) {
        idle();
        RecyclerView list = will.findViewById(R.id.xlist_will_list);
        // findViewHolderForAdapterPosition returns only laid-out rows, hence the idle before it;
        // the idle after it lets the tap's UI updates run.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_check_state).performClick();
        idle();
    }

    private static boolean shows(View view, String text) {
        idle();
        return Host.texts(view).contains(text);
    }

    private static View root(Activity screen) { return screen.getWindow().getDecorView(); }

    private static void idle() {
        // Advances 100 ms of virtual time, enough for posted UI work and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
