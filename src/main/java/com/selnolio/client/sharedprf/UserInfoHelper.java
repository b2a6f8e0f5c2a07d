/*
 * Stores the signed-in user's mobile, uid, user type and token as strings in the "user_info"
 * preferences file, using SharedPrefHelper. Each getter returns "" when its key was never saved.
 */
package com.selnolio.client.sharedprf;

public class UserInfoHelper {

    /**
     * Candidate values for the user type. The shown code does not check that saveUserType receives
     * one of them.
     */
    public static final String TYPE_USER = "1";
    public static final String TYPE_OWNER = "2";
    private static final String NAME = "user_info";
    private static final String KEY_MOBILE = "key_mobile";
    private static final String KEY_UID = "key_uid";
    private static final String KEY_USER_TYPE = "key_user_type";
    private static final String KEY_TOKEN = "token";

    /**
     * Wipes all four keys at once. It only touches "user_info", so settings in the "data" file
     * kept by UserDataHelper survive.
     */
    public static void clear() {
        SharedPrefHelper.clear(NAME);
    }

    public static String getMobile() {
        return SharedPrefHelper.getString(NAME, KEY_MOBILE);
    }

    public static String getToken() {
        return SharedPrefHelper.getString(NAME, KEY_TOKEN);
    }

    public static String getUid() {
        return SharedPrefHelper.getString(NAME, KEY_UID);
    }

    public static String getUserType() {
        return SharedPrefHelper.getString(NAME, KEY_USER_TYPE);
    }

    public static void saveMobile(String mobile) {
        SharedPrefHelper.save(NAME, KEY_MOBILE, mobile);
    }

    public static void saveToken(String token) {
        SharedPrefHelper.save(NAME, KEY_TOKEN, token);
    }

    public static void saveUid(String uid) {
        SharedPrefHelper.save(NAME, KEY_UID, uid);
    }

    public static void saveUserType(String userType) {
        SharedPrefHelper.save(NAME, KEY_USER_TYPE, userType);
    }
}
