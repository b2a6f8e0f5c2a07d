/*
 * Robolectric tests that walk the app's start-up screens end to end against a BackendServer
 * obtained from Host.backend(). Each test launches LogoActivity or AppLauncher, passes every
 * started Intent to Host.start to build the next screen, clicks views, and then checks texts,
 * visibility, stored flags and the intents that follow. Server answers arrive asynchronously, so
 * the tests poll with Host.waitFor. Delayed or posted UI work runs only when the paused main
 * Looper is advanced with idle or idleFor. The helpers at the bottom share this pattern: start
 * turns LogoActivity into a loaded MainActivity, started drains started intents, and settle waits
 * one second of wall-clock time.
 */
package com.selnolio.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.selnolio.*;
import com.selnolio.api.result.*;
import com.selnolio.api.util.*;
import com.selnolio.client.comm.*;
import com.selnolio.client.fragment.*;
import com.selnolio.client.sharedprf.*;
import com.selnolio.client.ui.*;
import com.selnolio.client.widget.dialog.UpdateDialog;
import com.selnolio.client.widget.jswebview.view.ProgressBarWebView;
import com.selnolio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import stub.backend.BackendServer;

/** Init, splash and advert, guide, update, main tabs, about us, agreement, web page. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void appInitRunsItsHelpers() {
        // Each assertion covers one piece of application start-up: the context singleton, the
        // image loader, the customer-service SDK, the tag-to-drawable mapping and the city tables.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(Unicorn.isServiceAvailable());
        assertEquals(R.drawable.bg_tag_round_red, TagHelper.getTag(AppContext.getContext().getString(R.string.tag_info_6)));
        // The city and area tables fill in asynchronously, so the lookup waits until both statics
        // are non-null; asserting earlier could read null tables.
        Host.waitFor(() -> AppInitHelper.CITYS != null && AppInitHelper.AREA != null);
        assertEquals(310100, AppInitHelper.getCurrentCityId("上海市", null));
    }

    @Test
    public void splashAdvertCountsDownSkipsAndOpensItsLink() {
        BackendServer backend = Host.backend();
        // Sets the advert title, image path and link path; the link is relative to backend.url(),
        // as the URL check further down shows.
        backend.setAdvert("夏季仓储优惠", "img/advert.png", "page/advert");
        // Marks the app as started before, so this run takes the returning-user path rather than
        // the first-start one tested below.
        UserDataHelper.saveFirstStartApp(false);
        // start(true) waits for LogoActivity's launch answer, and started then scans
        // MainActivity's started intents for the advert screen.
        Intent advertIntent = started(start(true), AdvertActivity.class);
        AdvertActivity advert = Host.start(AdvertActivity.class, advertIntent);
        ImageView image = advert.findViewById(R.id.image_advert);
        // the stand-in's advert is a 720x1280 picture
        Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && image.getDrawable().getIntrinsicHeight() > image.getDrawable().getIntrinsicWidth());
        // After one virtual second the countdown label reads 3 or 4 seconds left, depending on
        // where the first tick falls, so the pattern accepts either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String jump = text(advert, R.id.text_jump);
        assertTrue(jump, jump.matches("[34]s 跳过"));
        // Tapping the picture finishes the advert and starts a WebviewActivity for its link.
        image.performClick();
        assertTrue(advert.isFinishing());
        // WebviewActivity loads the link with the advert's title, back closes it
        WebviewActivity page = Host.start(WebviewActivity.class, shadowOf(advert).getNextStartedActivity());
        assertEquals("夏季仓储优惠", text(page, R.id.text_title));
        WebView view = ((ProgressBarWebView) page.findViewById(R.id.web_view)).getWebView();
        assertEquals(backend.url() + "page/advert", shadowOf(view).getLastLoadedUrl());
        page.findViewById(R.id.image_back).performClick();
        assertTrue(page.isFinishing());

        // Reuses the same advert intent; skipping with text_jump finishes the screen and starts
        // nothing, which the null check proves.
        AdvertActivity second = Host.start(AdvertActivity.class, advertIntent);
        second.findViewById(R.id.text_jump).performClick();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void firstStartShowsGuideThenHomeAndStoresFlag() {
        // On a fresh sandbox the first-start flag is still set, so MainActivity starts
        // GuideActivity.
        MainActivity main = AppLauncher.launch();
        GuideActivity guide = Host.start(GuideActivity.class, started(main, GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages; idle() lets the page-change handling run, and that
        // handling hides the skip label.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.findViewById(R.id.text_jump).getVisibility());
        // Clicking the last attached page view finishes the guide and clears the first-start flag,
        // and home stays on its first tab.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(UserDataHelper.isFirstStartApp());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void newerVersionDownloadsApkAndHandsItToInstaller() throws Exception {
        // UpdateHelper keeps the first sandbox app's Download folder in a static; on a device the
        // external storage stays put, so it is kept there
        ShadowEnvironment.setExternalStorageDirectory(UpdateHelper.DOWNLOAD_DIR.getParentFile().toPath());
        BackendServer backend = Host.backend();
        // These bytes are only file content; the final check compares their length (10) with the
        // SIZE column the provider reports.
        byte[] apk = "PK-new-apk".getBytes("UTF-8");
        backend.setApk(apk);
        // The arguments are version, forced flag and description; the dialog must show the
        // description.
        backend.setVersion("1.1.0", false, "修复了若干问题");
        start(false);
        UpdateDialog dialog = updateDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("修复了若干问题"));
        dialog.findViewById(R.id.button_update_now).performClick();
        assertFalse(dialog.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps enqueued requests in a static map keyed by download id, which is read
        // here by reflection; exactly one download should be queued.
        Map<Long, DownloadManager.Request> queued = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        assertEquals(1, queued.size());
        long id = queued.keySet().iterator().next();
        ShadowDownloadManager.ShadowRequest request = shadowOf(queued.get(id));
        // The APK URL is built from the offered version as apk/selnolio-<version>.apk.
        assertEquals(backend.url() + "apk/selnolio-1.1.0.apk", request.getUri().toString());
        File file = new File(UpdateHelper.getApkDownloadPath(), "selnolio.apk");
        assertEquals(file.getAbsolutePath(), request.getDestination().getPath());

        // DownloadManager's part: fetch the file, mark it done, announce it
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            // The shadow never transfers anything, so the test fetches the file itself. Files.copy
            // without options throws if the target already exists, so this relies on a fresh
            // sandbox.
            Files.copy(in, file.toPath());
        }
        // The request is marked successful before the completion broadcast, so the app's
        // completion handling sees a finished download.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Broadcast receivers run on the main looper, so the install intent exists only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.selnolio.ui.fileProvider", install.getData().toString().replaceFirst("(//[^/]+)/.*", "$1"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Querying the content URI proves the FileProvider maps it to the downloaded file, which
        // has 10 bytes.
        try (Cursor c = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());   // the FileProvider serves it
            assertEquals(apk.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void equalIgnoredAndForcedVersions() {
        BackendServer backend = Host.backend();
        start(false);
        // The backend's default version equals the installed 1.0.0, so after the answer has had a
        // second to arrive, no dialog may have been shown.
        settle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());      // 1.0.0 is the installed version
        backend.setVersion("1.1.0", false, "");
        start(false);
        // Ignore stores the offered version. ShadowDialog keeps every dialog shown during the
        // test, so after the next start the count must still be 1.
        updateDialog().findViewById(R.id.button_ignore).performClick();
        assertEquals("1.1.0", UserDataHelper.getIgnoreVersion());
        start(false);
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());    // not offered again

        // A forced 1.2.0 is offered even though an ignore is stored; the second dialog hides
        // ignore and close, and back does not dismiss it.
        backend.setVersion("1.2.0", true, "");
        start(false);
        Host.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.button_ignore).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.image_update_close).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    @Test
    public void mainTabsByRoleAboutUsAndDoubleBackExit() {
        MainActivity main = AppLauncher.launch();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Tab buttons 2 to 4 select pager pages 1 to 3, which the loop checks as i + 1.
        int[] tabs = {R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i + 1, pager.getCurrentItem());
        }
        // While logged out, the third page is the Look tab; after logging in as type 2 it becomes
        // DiscoveryFragment.
        assertTrue(tab3(main) instanceof LookHouseFragment);

        // Mine -> about us shows the version name
        main.findViewById(R.id.relative_about).performClick();
        assertEquals("V1.0.0", text(Host.start(AboutUsActivity.class, started(main, AboutUsActivity.class)), R.id.text_version));

        // From the last tab, back first returns to tab 0, then shows the exit toast, and only a
        // third press finishes the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Logs in with role 2 and builds a fresh MainActivity through start.
        Host.logIn("13900000002", 2);
        main = start(false);
        assertTrue(tab3(main) instanceof DiscoveryFragment);
        assertEquals(main.getString(R.string.tab_discovery), text(main, R.id.tab_info_3));
    }

    @Test
    public void protocolShowsBundledPageForEachType() throws Exception {
        // Each row holds the bundled asset name and the expected title, indexed by type - 1 for
        // types 1 and 2.
        String[][] cases = {{"protocol.html", "入驻协议"}, {"user_register_protocol.html", "示例仓业主结盟协议"}};
        for (int type = 1; type <= 2; type++) {
            ProtocolActivity page = Host.start(ProtocolActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ProtocolActivity.class).putExtra("type", type));
            assertEquals(cases[type - 1][1], text(page, R.id.text_title));
            WebView view = page.findViewById(R.id.protocol_webview);
            assertEquals("file:///android_asset/" + cases[type - 1][0], shadowOf(view).getLastLoadedUrl());
            // Confirms the asset the page loads exists and is not empty.
            assertTrue(page.getAssets().open(cases[type - 1][0]).available() > 0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** LogoActivity -> MainActivity against the stand-in as set; may let the launch answer come within the 1 s. */
    private static MainActivity start(boolean awaitAdvert) {
        // setup() drives the activity through create, start and resume.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        if (awaitAdvert) {
            // Waiting for the private mLaunchResult lets the launch answer arrive before the
            // one-second delay runs out, which decides whether the advert is shown.
            Host.waitFor(() -> ReflectionHelpers.getField(logo, "mLaunchResult") != null);
        }
        // Advancing one virtual second lets LogoActivity start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Host.start(MainActivity.class, shadowOf(logo).getNextStartedActivity());
        // Home counts as loaded once the backend's first park name appears anywhere in its views.
        Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).contains("朝阳东坝物流园A库"));
        return main;
    }

    /** The intent of that screen among those the activity started. */
    static Intent started(Activity activity, Class<?> screen) {
        // Consumes started intents in order until one names the screen; earlier ones are
        // discarded, so a second call cannot find the same intent.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static UpdateDialog updateDialog() {
        // Waits until the latest dialog is an UpdateDialog and is showing, because the version
        // check answers asynchronously.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    /** Lets answers on their way arrive (1 s). */
    private static void settle() {
        // Measures wall-clock time rather than looper time, because answers come from outside the
        // main looper.
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static Fragment tab3(MainActivity main) {
        // Calls the pager adapter's getItem(2) by reflection; ClassParameter pins the primitive
        // int signature.
        return (Fragment) ReflectionHelpers.callInstanceMethod(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter(),
                "getItem", ReflectionHelpers.ClassParameter.from(int.class, 2));
    }

}
