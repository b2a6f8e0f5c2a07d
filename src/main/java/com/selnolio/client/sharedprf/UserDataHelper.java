/*
 * Typed getters and setters for app-wide settings, all stored in the "data" preferences file
 * through SharedPrefHelper. Each public method reads or writes one fixed key. Getters without an
 * explicit default return "" for strings, 0 for ints and false for booleans when the key is
 * absent. The two first-time flags instead default to true, so they read true until something
 * saves false.
 */
package com.selnolio.client.sharedprf;

public class UserDataHelper {
    private static final String NAME = "data";

    private static final String KEY_CITY = "key_city";
    private static final String KEY_PRO_ID = "key_pro_id";
    private static final String KEY_CHANNEL = "key_channel";
    private static final String KEY_IGNORE = "key_ignore";
    private static final String KEY_IGNORE_VERSION = "key_ignore_version";
    /**
     * Holds an int and is read through getCurrentCityId; it is a different key from KEY_CITYID,
     * which holds a string.
     */
    private static final String KEY_CITY_ID = "key_city_id";
    private static final String KEY_LOCATION_INFO = "key_location";
    private static final String KEY_AT_PRESENT_CITY = "key_at_present_city";
    private static final String KEY_PERMISSION = "key_permission";
    private static final String KEY_REGION = "KEY_REGION";
    /**
     * Public, unlike most keys, so other code can refer to this key name directly.
     */
    public static final String KEY_FIRST_CARD_TIP = "key_first_card_tip";
    private static final String KEY_STORE_VERSION = "store_version";
    /**
     * The string city id used by getCityId and saveCityId. It has no link to KEY_CITY_ID, so
     * saving one never changes the other.
     */
    private static final String KEY_CITYID = "key_cityid";
    private static final String KEY_DISID = "key_dis_id";

    /**
     * Public key for the first-start flag read by isFirstStartApp.
     */
    public static final String KEY_FIRST_START = "key_first_start";

    public static String getChannel() {
        return SharedPrefHelper.getString(NAME, KEY_CHANNEL);
    }

    public static String getCityId() {
        return SharedPrefHelper.getString(NAME, KEY_CITYID);
    }

    public static String getCurrentCity() {
        return SharedPrefHelper.getString(NAME, KEY_CITY);
    }

    /**
     * Returns 0 when no int city id has been saved yet, so 0 cannot be told apart from "unset".
     */
    public static int getCurrentCityId() {
        return SharedPrefHelper.getInt(NAME, KEY_CITY_ID);
    }
    public static String getDisId(){
        return SharedPrefHelper.getString(NAME,KEY_DISID);
    }

    /**
     * Reads false until saveIgnore(true) has been called.
     */
    public static boolean getIgnore() {
        return SharedPrefHelper.getBoolean(NAME, KEY_IGNORE);
    }

    public static String getIgnoreVersion() {
        return SharedPrefHelper.getString(NAME, KEY_IGNORE_VERSION);
    }

    public static String getLocationInfo() {
        return SharedPrefHelper.getString(NAME, KEY_LOCATION_INFO);
    }

    public static boolean getPermission() {
        return SharedPrefHelper.getBoolean(NAME, KEY_PERMISSION);
    }

    public static String getPresentCity() {
        return SharedPrefHelper.getString(NAME, KEY_AT_PRESENT_CITY);
    }

    public static String getProId() {
        return SharedPrefHelper.getString(NAME, KEY_PRO_ID);
    }

    public static String getRegionContent() {
        return SharedPrefHelper.getString(NAME, KEY_REGION);
    }

    /**
     * Returns 0 if no version code has been stored; for example, with nothing saved, any positive
     * version code compares greater than it.
     */
    public static int getStoreVersionCode() {
        return SharedPrefHelper.getInt(NAME, KEY_STORE_VERSION);
    }

    /**
     * Defaults to true: on a fresh install this returns true until saveFirstChanceTip(false) is
     * called.
     */
    public static boolean isFirstChanceTip() {
        return SharedPrefHelper.getBoolean(NAME, KEY_FIRST_CARD_TIP, true);
    }

    /**
     * Also defaults to true, so callers see true on the first run until saveFirstStartApp(false)
     * has been committed.
     */
    public static boolean isFirstStartApp() {
        return SharedPrefHelper.getBoolean(NAME, KEY_FIRST_START, true);
    }

    public static void saveChannel(String channel) {
        SharedPrefHelper.save(NAME, KEY_CHANNEL, channel);
    }

    public static void saveCityId(String cityId) {
        SharedPrefHelper.save(NAME, KEY_CITYID, cityId);
    }

    public static void saveCurrentCity(String city) {
        SharedPrefHelper.save(NAME, KEY_CITY, city);
    }

    public static void saveCurrentCityId(int cityId) {
        SharedPrefHelper.save(NAME, KEY_CITY_ID, cityId);
    }

    public static void saveFirstChanceTip(boolean firstChanceTip) {
        SharedPrefHelper.save(NAME, KEY_FIRST_CARD_TIP, firstChanceTip);
    }

    public static void saveFirstStartApp(boolean firstStartApp) {
        SharedPrefHelper.save(NAME, KEY_FIRST_START, firstStartApp);
    }

    public static void saveIgnore(boolean ignore) {
        SharedPrefHelper.save(NAME, KEY_IGNORE, ignore);
    }

    public static void saveIgnoreVersion(String ignoreVersion) {
        SharedPrefHelper.save(NAME, KEY_IGNORE_VERSION, ignoreVersion);
    }

    public static void saveLocationInfo(String locationInfo) {
        SharedPrefHelper.save(NAME, KEY_LOCATION_INFO, locationInfo);
    }

    public static void savePermission(boolean permission) {
        SharedPrefHelper.save(NAME, KEY_PERMISSION, permission);
    }

    public static void savePresentCity(String presentCity) {
        SharedPrefHelper.save(NAME, KEY_AT_PRESENT_CITY, presentCity);
    }

    public static void saveProId(String proId) {
        SharedPrefHelper.save(NAME, KEY_PRO_ID, proId);
    }

    public static void saveStoreVersionCode(int versionCode) {
        SharedPrefHelper.save(NAME, KEY_STORE_VERSION, versionCode);
    }

    /**
     * Writes to KEY_REGION, the key that getRegionContent reads.
     */
    public static void setRegionContent(String regionContent) {
        SharedPrefHelper.save(NAME, KEY_REGION, regionContent);
    }
    /**
     * Pairs with getDisId through KEY_DISID.
     */
    public static void saveDisIDId(String disId) {
        SharedPrefHelper.save(NAME, KEY_DISID, disId);
    }
}
