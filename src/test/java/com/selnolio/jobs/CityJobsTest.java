/*
 * Robolectric tests for locating and choosing the city. A shadow Geocoder maps any coordinate to
 * the city name a test sets, and the LocationManager shadow supplies a last known network fix.
 * Each test writes stored state (the first-start flag, the current city) before launching, then
 * checks the switch prompt, the refused-permission and timeout paths, the city list with its
 * letter bar and search, and the relocate row. locatedIn must run before the code that reads the
 * location, and cityScreen waits for the list to load. fragment finds HomeFragment and
 * FindHouseFragment, so the tests can check that both show the chosen city.
 */
package com.selnolio.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.*;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.api.result.ParkCityResult;
import com.selnolio.client.fragment.FindHouseFragment;
import com.selnolio.client.fragment.HomeFragment;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.SelectCityListActivity;
import com.selnolio.client.widget.SideLetterBar;
import com.selnolio.client.widget.dialog.LocationTipDialog;
import com.selnolio.ui.R;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

/** Locating the city and choosing it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityJobsTest.CityGeocoder.class)
public class CityJobsTest {
    /**
     * Granted all together by locatedIn and the timeout test. The app sees a device holding every
     * one of them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Geocoder of the device: every place lies in {@link #sCity}. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so it is shared by every geocoder instance. It stays null until a test sets it.
         */
        static String sCity;

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets the app take the reverse-geocoding path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Coordinates and max are ignored. Every lookup returns one address whose locality is
            // sCity.
            Address address = new Address(Locale.CHINA);
            address.setLocality(sCity);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void locatedOtherCityOffersSwitchAndUpdatesHome() {
        // Written before launch, so the stored state is in place when the app starts.
        UserDataHelper.saveFirstStartApp(false);
        UserDataHelper.saveCurrentCity("北京市");
        locatedIn("上海市");

        MainActivity main = AppLauncher.launch();
        // Locating and geocoding run asynchronously, so the test waits for the tip dialog to be
        // shown.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LocationTipDialog);
        LocationTipDialog tip = (LocationTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(tip.getWindow().getDecorView()).contains("是否要切换到上海市范围"));
        // Confirming the switch is what makes home reload for the located city.
        tip.findViewById(R.id.btn_confirm).performClick();

        View home = fragment(main, HomeFragment.class).getView();
        Host.waitFor(() -> Host.texts(home).contains("浦东外高桥物流中心"));
        assertEquals("上海市", text(home, R.id.text_home_address));
        // The stored city id changes together with the name.
        assertEquals(310100, UserDataHelper.getCurrentCityId());
    }

    @Test
    public void refusedPermissionOrNoFixKeepsBeijing() {
        UserDataHelper.saveFirstStartApp(false);
        // refused once before: the library's rationale dialog comes first, going on asks again
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity main = AppLauncher.launch();
        // The positive button of the rationale dialog goes on to request the permissions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // StartJobsTest.started finds the PermissionActivity intent main started, and Host.start
        // runs it.
        PermissionActivity ask = Host.start(PermissionActivity.class, StartJobsTest.started(main, PermissionActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        // One denial for every permission asked, whatever their number, so the result arrays
        // always match in length.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        // After refusal the stored city id is unchanged, and no switch prompt appears.
        assertEquals(110100, UserDataHelper.getCurrentCityId());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LocationTipDialog);

        // permission granted, but no fix comes within the helper's 15 s
        UserDataHelper.saveCurrentCity("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CityGeocoder.sCity = "上海市";
        AppLauncher.launch();
        // With the permissions held, the launch registers a location update listener.
        assertFalse(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
        // Sixteen seconds pass the helper's 15 s limit, so it removes its listener without a fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
        // The stored city after the timeout is the one asserted here, even though the geocoder
        // would answer with another.
        assertEquals("北京市", UserDataHelper.getCurrentCity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LocationTipDialog);
    }

    @Test
    public void pickCityWithLetterBarAndSearchReloadsHomeAndFind() {
        MainActivity main = AppLauncher.launch();
        SelectCityListActivity pick = cityScreen(main);
        ListView all = pick.findViewById(R.id.listview_all_city);
        // Item 3 is the third city, because cityScreen's count of 4 includes the locate row at
        // index 0.
        assertEquals("广州市", ((ParkCityResult.ParkCityItem) all.getAdapter().getItem(3)).mName);

        SideLetterBar bar = pick.findViewById(R.id.side_letter_bar);
        // The bar is treated as 27 equal slots. 7.5/27 of the height is the middle of slot 7; for
        // a height of 540 that is y = 150, inside the slot's 140–160 range.
        float y = bar.getHeight() * 7.5f / 27;                           // "G"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Touching the letter selects the first row of that letter, index 3.
        assertEquals(3, all.getSelectedItemPosition());

        EditText search = pick.findViewById(R.id.et_search);
        // A search with no match shows the empty view.
        search.setText("xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pick.findViewById(R.id.empty_view).getVisibility());
        search.setText("上海");
        shadowOf(Looper.getMainLooper()).idle();
        ListView result = pick.findViewById(R.id.listview_search_result);
        // Host.texts gives one line per text, so a single matching row reads as its name followed
        // by a newline.
        assertEquals("上海市\n", Host.texts(result));
        result.getChildAt(0).performClick();
        // Picking a city finishes the screen.
        assertTrue(pick.isFinishing());

        View home = fragment(main, HomeFragment.class).getView();
        View find = fragment(main, FindHouseFragment.class).getView();
        // Both fragments reload for the new city. The wait covers the two asynchronous loads.
        Host.waitFor(() -> Host.texts(home).contains("浦东外高桥物流中心") && Host.texts(find).contains("浦东外高桥物流中心"));
        assertEquals("上海市", text(home, R.id.text_home_address));
        assertEquals("上海市", text(find, R.id.text_this_address));
        // Entries loaded for the earlier city are gone from the find page.
        assertFalse(Host.texts(find).contains("朝阳东坝物流园A库"));
    }

    @Test
    public void relocateThenTapLocatedRowPicksIt() {
        UserDataHelper.saveFirstStartApp(false);
        MainActivity main = AppLauncher.launch();
        SelectCityListActivity pick = cityScreen(main);
        ListView all = pick.findViewById(R.id.listview_all_city);
        // Runs after the screen is open, so only the relocate tap can pick up the new city.
        locatedIn("广州市");
        // Row 0 is the locate row. Its relocate view starts a new lookup.
        all.getChildAt(0).findViewById(R.id.text_re_location).performClick();
        Host.waitFor(() -> "广州市".equals(text(all.getChildAt(0), R.id.text_present_city)));
        all.getChildAt(0).findViewById(R.id.text_present_city).performClick();
        assertTrue(pick.isFinishing());
        View home = fragment(main, HomeFragment.class).getView();
        Host.waitFor(() -> "广州市".equals(text(home, R.id.text_home_address)));
    }

    /** The device holds the permissions and a fresh network fix that geocodes to that city. */
    private static void locatedIn(String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // Time is set to now, so the fix has an age of zero.
        fix.setTime(System.currentTimeMillis());
        // Enables the network provider, the same one that holds the last known fix.
        shadowOf(lm()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        CityGeocoder.sCity = city;
    }

    /** Home's city tap opens the city screen; it waits for the locate row and the stand-in's 3 cities. */
    private static SelectCityListActivity cityScreen(MainActivity main) {
        main.findViewById(R.id.linear_home_address).performClick();
        SelectCityListActivity pick = Host.start(SelectCityListActivity.class,
                StartJobsTest.started(main, SelectCityListActivity.class));
        ListView all = pick.findViewById(R.id.listview_all_city);
        // A count of 4 is the locate row plus three cities, so the list data has arrived.
        Host.waitFor(() -> all.getAdapter().getCount() == 4);
        return pick;
    }

    private static LocationManager lm() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached fragment of that type. If there is none, an AssertionError names
     * the missing type.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
