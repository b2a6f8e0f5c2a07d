/*
 * Drives the owner's screens end to end under Robolectric against the backend that Host provides.
 * The tests cover bidding on a demand, filtering and repricing offers, listing, viewing and
 * editing warehouses, and the form checks. Robolectric records started activities but does not run
 * them, so the test moves between screens itself. follow checks the next started intent and starts
 * that screen, and answer hands a finished screen's result back to the screen that asked for it.
 * Every tap idles the main looper so posted work runs before the next step, and waitText polls
 * through Host.waitFor for text that arrives later. photoSeq is the only per-test state: it
 * numbers the picked photo files.
 */
package com.selnolio.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.client.ui.*;
import com.selnolio.ui.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stub.backend.BackendServer;

/** Owner jobs: bid on a demand, my offers, list, see and edit a warehouse. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp") // a tall screen, so every row of these short lists is laid out
public class OwnerJobsTest {
    /**
     * Tests change offer status and read a park's stored photos here directly, instead of going
     * through the screens.
     */
    private BackendServer backend;
    /**
     * Counts the photo files written in the current test. JUnit 4 makes a new instance per test,
     * so it starts at 0, and the files are named pick1.png, pick2.png and so on.
     */
    private int photoSeq;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    @Test
    public void bidOnDemandFromHome() {
        MainActivity main = launchAsOwner();
        tap(main.findViewById(R.id.linear_demand_item)); // the newest Beijing demand, 2002
        DemandDetailActivity detail = follow(main, DemandDetailActivity.class);
        waitText(root(detail), "需求编号：XQ");
        assertTrue(Host.texts(root(detail)).contains("相似需求\n查看更多\nXQ")); // 2001, same city
        tap(root(detail), "我要报价");
        tap(detail.findViewById(R.id.linear_add_hosue));
        // The warehouse picker is started for a result, so its intent is kept. The test starts the
        // picker with that intent and later hands its result back to detail through answer.
        Intent asked = shadowOf(detail).getNextStartedActivity();
        OfferAddHouseActivity add = Host.start(OfferAddHouseActivity.class, asked);
        waitText(root(add), "番禺化工危险品仓");
        tap(root(add), "番禺化工危险品仓");
        tap(root(add), "浦东外高桥物流中心");
        // The right-hand title text confirms the two warehouses tapped above.
        tap(add.findViewById(R.id.titile_right_text));
        answer(detail, asked, add);
        tap(detail.findViewById(R.id.btn_offer_immediately));
        // Two warehouses were chosen and no price was typed, so the submit is refused and the
        // toast counts the 2 empty inputs.
        assertEquals("您有2项没有输入价格", ShadowToast.getTextOfLatestToast());
        // views keeps EditTexts even when empty, so this finds the two blank price inputs, one per
        // chosen warehouse, in layout order.
        List<EditText> prices = views(root(detail), EditText.class);
        assertEquals(2, prices.size());
        prices.get(0).setText("1.6");
        prices.get(1).setText("2.1");
        tap(detail.findViewById(R.id.btn_offer_immediately));
        // After the submit, the title counts the offers now on record for this demand.
        waitText(detail.findViewById(R.id.titile_right_text), "报价记录(2)");
        // The submit button is removed from the layout once the bid is in, so findViewById returns
        // null.
        Host.waitFor(() -> detail.findViewById(R.id.btn_offer_immediately) == null);
        assertTrue(Host.texts(root(detail)), Host.texts(root(detail)).contains("CK1008") && Host.texts(root(detail)).contains("CK1006"));
    }

    /** An offer of the owner's that closed as a deal shows its price read-only, with no delete or edit. */
    @Test
    public void dealtOfferIsReadOnlyOnTheDemand() {
        // The status is set before the screen is started, so its first load already sees offer
        // 3001 in that state.
        backend.setOfferStatus("3001", "3");
        Host.logIn("13900000002", 2);
        DemandDetailActivity detail = Host.start(DemandDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemandDetailActivity.class).putExtra("id", 2001));
        waitText(root(detail), "朝阳东坝物流园A库");
        // The message is the screen's text, so a failure shows what was on screen. No EditText at
        // all means no price input is offered.
        assertTrue(Host.texts(root(detail)), views(root(detail), EditText.class).isEmpty());
        assertFalse(Host.texts(root(detail)).contains("删除"));
    }

    @Test
    public void myOffersFilterAndEditPrice() {
        MainActivity main = launchAsOwner();
        tap(main.findViewById(R.id.text_my_offer));
        MyOfferActivity offers = follow(main, MyOfferActivity.class);
        waitText(root(offers), "1.2元/㎡/天");
        // Under this filter the 1.2 offer must drop out, and the next filter must bring it back.
        // This shows the list reloads per status.
        choose(offers, "已预约");
        Host.waitFor(() -> !Host.texts(root(offers)).contains("1.2元/㎡/天"));
        choose(offers, "已报价");
        waitText(root(offers), "1.2元/㎡/天");
        tap(offers.findViewById(R.id.btn_edit_price));
        // The edit button opens a dialog, and only the latest one is taken from the shadow.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty price only toasts, so the same dialog is still open for the
        // next two steps.
        tap(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_price)).setText("1.5");
        tap(dialog.findViewById(R.id.btn_confirm));
        waitText(root(offers), "1.5元/㎡/天");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        backend.setOfferStatus("3001", "2"); // reserved by the renter: the price stays
        // Choosing a filter reloads the list, which is how the status changed on the backend shows
        // up.
        choose(offers, "全部");
        waitText(root(offers), "已预约");
        // Once the offer is reserved, its edit button is hidden.
        assertEquals(View.GONE, offers.findViewById(R.id.btn_edit_price).getVisibility());
    }

    @Test
    public void listWarehouseFromHome() throws Exception {
        MainActivity main = launchAsOwner();
        tap(main.findViewById(R.id.view_publish_house));
        AddHosueActivity add = follow(main, AddHosueActivity.class);
        fillForm(add);
        pickPhotos(add, add.findViewById(R.id.linear_add_photo), 4);
        // After four photos the grid holds 5 tiles, four photos plus the add tile at index 4.
        pickPhotos(add, tile(add, 4, R.id.image_grid_photo), 2); // the add tile after four photos
        // 4 photos plus 2 photos plus the add tile gives 7 children.
        assertEquals(7, ((ViewGroup) add.findViewById(R.id.recycler)).getChildCount());
        tap(tile(add, 0, R.id.image_grid_delete));
        // Deleting the first photo leaves 5 photos plus the add tile, so 6 children.
        Host.waitFor(() -> ((ViewGroup) add.findViewById(R.id.recycler)).getChildCount() == 6);
        tap(add.findViewById(R.id.text_send_house));
        // The form closes itself only after the upload has finished.
        Host.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.text_my_house));
        MyHouseActivity mine = follow(main, MyHouseActivity.class);
        waitText(root(mine), "仓库名称：测试新仓");
        tap(root(mine), "仓库名称：测试新仓");
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The 5 photos left after the delete must all be stored on the new park.
        assertEquals(5, backend.photos(open.getStringExtra("parkId")).size());
        WarehouseDetailActivity detail = Host.start(WarehouseDetailActivity.class, open);
        waitText(root(detail), "天津市滨海新区");
        assertEquals("耐磨地坪", text(detail, R.id.text_warehouse_ground));
    }

    /** The house is made but its photos don't get through: the failure is told, and the retry sends them to that house. */
    @Test
    public void failedPhotoUploadIsToldAndItsRetryMakesNoSecondHouse() throws Exception {
        Host.logIn("13900000002", 2);
        AddHosueActivity add = Host.start(AddHosueActivity.class, null); // as Home opens it
        fillForm(add);
        pickPhotos(add, add.findViewById(R.id.linear_add_photo), 5);
        // After five picks photoSeq is 5, so photo names the last picked file, pick5.png.
        File photo = new File(add.getCacheDir(), "pick" + photoSeq + ".png"), away = new File(photo + ".away");
        assertTrue(photo.renameTo(away) && photo.mkdir()); // the last photo can't be read while the form waits
        tap(add.findViewById(R.id.text_send_house));
        String failed = add.getString(R.string.net_error);
        // Waits for the network error text, read from the app's own resources so its wording is
        // not fixed here.
        Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload keeps the form open with its data for a retry.
        assertFalse(add.isFinishing());
        // The directory is removed and the real file is put back, so the retry can read all five
        // photos.
        assertTrue(photo.delete() && away.renameTo(photo));
        tap(add.findViewById(R.id.text_send_house));
        Host.waitFor(add::isFinishing);

        MyHouseActivity mine = Host.start(MyHouseActivity.class, null);
        waitText(root(mine), "仓库名称：测试新仓");
        // Splitting with limit -1 keeps empty ends, so exactly 2 parts means the name appears
        // exactly once. The retry did not add a second warehouse.
        assertEquals(2, Host.texts(root(mine)).split("仓库名称：测试新仓", -1).length);
        tap(root(mine), "仓库名称：测试新仓");
        // All 5 photos reach the one park.
        assertEquals(5, backend.photos(shadowOf(mine).getNextStartedActivity().getStringExtra("parkId")).size());
    }

    @Test
    public void myWarehousesFilterAndOpenOwnerDetail() {
        MainActivity main = launchAsOwner();
        tap(main.findViewById(R.id.text_my_house));
        MyHouseActivity mine = follow(main, MyHouseActivity.class);
        waitText(root(mine), "番禺化工危险品仓");
        choose(mine, "待审核");
        Host.waitFor(() -> !Host.texts(root(mine)).contains("番禺化工危险品仓"));
        tap(root(mine), "仓库名称：嘉定马陆普通仓");
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The list tells the detail screen where it was opened from through the "from" extra, here
        // 1.
        assertEquals(1, open.getIntExtra("from", 0));
        WarehouseDetailActivity detail = Host.start(WarehouseDetailActivity.class, open);
        waitText(root(detail), "新上架仓库，审核中。");
    }

    @Test
    public void editWarehouseSwapsPhotos() throws Exception {
        Host.logIn("13900000002", 2);
        MyHouseActivity mine = Host.start(MyHouseActivity.class, null); // as Mine opens it
        waitText(root(mine), "嘉定马陆普通仓");
        tap(root(mine), "编辑"); // offered on the pending park 1007 only
        AddHosueActivity edit = follow(mine, AddHosueActivity.class);
        // The form fills in from the server after it starts, so the test waits for the price
        // before reading any field.
        waitText(edit.findViewById(R.id.edit_rent_price), "0.9");
        assertEquals("嘉定马陆普通仓", text(edit, R.id.edit_house_name));
        assertEquals("1", text(edit, R.id.edit_house_count));
        String old = backend.photos("1007").get(0);
        // The park has one photo on the server, so the add tile sits at index 1.
        pickPhotos(edit, tile(edit, 1, R.id.image_grid_photo), 5);
        // The tile at index 0 is the photo already on the server.
        tap(tile(edit, 0, R.id.image_grid_delete)); // the photo already on the server
        tap(edit.findViewById(R.id.text_send_house));
        Host.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        List<String> photos = backend.photos("1007");
        // 1 old photo plus 5 new ones minus the deleted one leaves 5, and the deleted one must be
        // gone.
        assertEquals(5, photos.size());
        assertFalse(photos.contains(old));
    }

    @Test
    public void inputChecks() throws Exception {
        Host.logIn("13900000002", 2);
        AddHosueActivity add = Host.start(AddHosueActivity.class, null); // as Home opens it
        tap(add.findViewById(R.id.text_send_house));
        // On an empty form, the name is the check that reports.
        assertEquals("仓库名称必须填写", ShadowToast.getTextOfLatestToast());
        fillForm(add);
        pickPhotos(add, add.findViewById(R.id.linear_add_photo), 4);
        tap(add.findViewById(R.id.text_send_house));
        // Four photos is one short of the minimum of five.
        assertEquals("请上传5张以上仓库照片", ShadowToast.getTextOfLatestToast());
        // The fifth photo passes the photo check. A start area of 5000 then exceeds the 3000 area
        // typed by fillForm.
        pickPhotos(add, tile(add, 4, R.id.image_grid_photo), 1);
        ((EditText) add.findViewById(R.id.edit_start_rent)).setText("5000");
        tap(add.findViewById(R.id.text_send_house));
        assertEquals("起租面积不能大于仓库剩余面积", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        OfferAddHouseActivity offer = Host.start(OfferAddHouseActivity.class,
                new Intent(add, OfferAddHouseActivity.class).putExtra("urs_id", 2001).putExtra("str", "1001"));
        waitText(root(offer), "番禺化工危险品仓");
        // Confirming with no warehouse tapped is refused with a toast.
        tap(offer.findViewById(R.id.titile_right_text));
        assertEquals("请选择您要报价的仓库", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity launchAsOwner() {
        MainActivity main = AppLauncher.launch();
        Host.logIn("13900000002", 2);
        // Runs the work queued on the main looper by the launch and the login before the first
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types every text of the warehouse form and picks the area and the 15 options on their own screens. */
    private static void fillForm(AddHosueActivity add) {
        // Holds pairs of view id and text: even indexes are ids, the next index is the text for
        // that view.
        Object[] typed = {R.id.edit_house_name, "测试新仓", R.id.edit_address_detail, "光华路1号", R.id.edit_demand_area, "3000",
                R.id.edit_start_rent, "200", R.id.edit_rent_price, "1.2", R.id.edit_house_count, "2",
                R.id.text_ground_bearing, "3", R.id.text_main_line_width, "8", R.id.edit_summarize, "新建双层库"};
        for (int i = 0; i < typed.length; i += 2) ((EditText) add.findViewById((Integer) typed[i])).setText((String) typed[i + 1]);
        tap(add.findViewById(R.id.linear_location));
        Intent asked = shadowOf(add).getNextStartedActivity();
        LocationSelectActivity location = Host.start(LocationSelectActivity.class, asked);
        // Province, city and district are tapped in turn on one list. tap idles the looper, so the
        // list has reloaded before each next name is looked up.
        for (String name : new String[] {"天津市", "天津市", "滨海新区"}) tap(location.findViewById(R.id.lv_address), name);
        answer(add, asked, location);
        // Each row opens the options screen for a result, and all 15 are answered in this order.
        int[] rows = {R.id.linear_type, R.id.linear_model, R.id.linear_high, R.id.linear_terrace, R.id.linear_aptitude,
                R.id.linear_rent_period, R.id.linear_unload_platform, R.id.linear_building_construction,
                R.id.linear_electrify_standard, R.id.linear_electrify, R.id.linear_rainshed, R.id.linear_other,
                R.id.linear_safeguard, R.id.linear_fire_control, R.id.linear_fire_level};
        for (int row : rows) {
            tap(add.findViewById(row));
            asked = shadowOf(add).getNextStartedActivity();
            HouseOptionsActivity option = Host.start(HouseOptionsActivity.class, asked);
            // 耐磨地坪 for the floor, the first choice otherwise
            tap(views(option.findViewById(R.id.recycler), TextView.class).get(row == R.id.linear_terrace ? 2 : 0));
            // Screens with many_select need the title-bar confirm. Other screens are answered with
            // whatever result the tap left.
            if (asked.getBooleanExtra("many_select", false)) tap(option.findViewById(R.id.titile_right_text));
            answer(add, asked, option);
        }
    }

    /** Taps the view; the picker stand-in asks Android's picker, which answers with n small PNGs. */
    private void pickPhotos(Activity activity, View view, int n) throws Exception {
        tap(view);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The photo row must ask Android's content picker. Any other intent fails here.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // The counter is increased before use, so the first file is pick1.png and names never
            // repeat within a test.
            File file = new File(activity.getCacheDir(), "pick" + (++photoSeq) + ".png");
            // Each PNG is one pixel wider than the last, so no two picked files are alike.
            ImageIO.write(new BufferedImage(8 + photoSeq, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the ClipData with the image/png type, and later items are
            // added to it.
            if (clip == null) clip = new ClipData("photos", new String[] {"image/png"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The result goes to the activity's onActivityResult with every picked Uri in the clip.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        // The looper is idled so the grid updates before the caller counts tiles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a screen the app started for a result back to the screen that asked. */
    private static void answer(Activity asker, Intent asked, Activity done) {
        // The result code and intent are read from the finished screen's shadow, then delivered as
        // if Android had returned them.
        shadowOf(asker).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the app started any screen other than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Host.start(screen, next);
    }

    /** Picks a status in the list screen's status popup. */
    private static void choose(Activity list, String status) {
        tap(list.findViewById(R.id.linear_select_area));
        // The status list is shown in a popup window, so it is found through the application
        // shadow, not the activity's views.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), status);
    }

    private static View tile(Activity activity, int index, int part) {
        // Takes the part view inside the tile at that index of the photo grid. Only laid-out
        // children exist, which the tall screen config ensures.
        return ((ViewGroup) activity.findViewById(R.id.recycler)).getChildAt(index).findViewById(part);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitText(View root, String text) {
        try {
            Host.waitFor(() -> Host.texts(root).contains(text));
        } catch (AssertionError e) {
            // The error is rethrown with the whole screen text, so a failure shows what was
            // actually on screen.
            throw new AssertionError("no " + text + " in\n" + Host.texts(root));
        }
    }

    /** Taps the view, or the nearest ancestor that takes taps, and lets the main looper run. */
    private static void tap(View view) {
        assertNotNull(view);
        View v = view;
        // Climbs until it reaches a view with a click listener or a direct row of an AdapterView.
        // List rows usually have no listener, because the list handles their clicks.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            // Reaching the top of the tree without either case fails the test.
            assertTrue("nothing takes taps at " + view, v.getParent() instanceof View);
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // The row's position is taken from the list, so adapter-based screens receive the item
            // click they expect.
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
        // Idles the looper so clicks that start screens, toasts or reloads have taken effect
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first shown text under root that contains the given text. */
    private static void tap(View root, String text) {
        // views returns texts in tree order, so the first match is the earliest one in the layout.
        for (TextView v : views(root, TextView.class)) {
            if (v.getText().toString().contains(text)) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no " + text + " in\n" + Host.texts(root));
    }

    /** The shown views of a type under root, in layout order; texts only when not empty, inputs always. */
    private static <T extends TextView> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, so nothing under it is collected.
        if (root.getVisibility() != View.VISIBLE) return out;
        // Empty labels are skipped, so index picks such as the options list count only shown
        // texts. EditTexts count even when blank.
        if (type.isInstance(root) && (root instanceof EditText || ((TextView) root).getText().length() > 0)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
