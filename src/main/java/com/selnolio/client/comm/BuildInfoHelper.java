/*
 * Static helper that collects app and device facts: channel, version name and code, screen size,
 * process name, the user id and token, and the current city. Channel, version and screen values
 * are cached lazily in volatile fields, using double-checked locking on the class lock. saveToken
 * and saveUid hold that same lock. Channel text comes either from APK zip entries under META-INF
 * or from manifest meta-data. The lazy getters all need AppContext.getContext() to be ready before
 * their first call.
 */
package com.selnolio.client.comm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.sharedprf.UserInfoHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BuildInfoHelper {
    private volatile static String mDeviceId;
    private volatile static String mChannel;
    private static final String CHANNEL_KEY = "channel";
    /**
     * -1 means not yet loaded; a failed lookup leaves it at -1, so the next call tries again.
     */
    private volatile static int mVersionCode = -1;
    private volatile static String mVersionName;
    private volatile static String mScreenReslolution;
    /**
     * The city fields are plain statics written only by setCityInfo; they read null or 0 until it
     * runs.
     */
    private static String mProvince;
    private static String mCity;
    private static String mDistrict;
    private static int mCityCode;   //当前城市码


    /**
     * Entry-name prefix for getChannel(Context): entry "META-INF/channel_abc" yields channel
     * "abc".
     */
    public final static String START_FLAG = "META-INF/channel_";


    public static void clearToken() {
        UserInfoHelper.clear();
    }


    /**
     * Finds this process by matching its pid in the running-process list; returns "" when no entry
     * matches.
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }


    /**
     * Get channel id.
     *
     * @return Channel id.
     */
    public static String getChannel() {
        if (mChannel == null) {
            synchronized (BuildInfoHelper.class) {
                if (mChannel == null) {
                    try {
                        // The APK entry is tried first; the manifest meta-data is used only when
                        // that yields null or empty.
                        mChannel = getChannelFromApk(AppContext.getContext(), CHANNEL_KEY);
                        if (TextUtils.isEmpty(mChannel)) {
                            ApplicationInfo ai = AppContext.getContext()
                                    .getPackageManager()
                                    .getApplicationInfo(AppContext.getContext().getPackageName(),
                                            PackageManager.GET_META_DATA);
                            // A missing meta-data bundle throws here; the catch below swallows it
                            // and leaves mChannel null.
                            mChannel = ai.metaData.getString("JIUXIAN_CHANNEL");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Caching "" means a failed lookup is not retried on later calls.
                    if (mChannel == null) {
                        mChannel = "";
                    }
                }
            }
        }
        return mChannel;
    }


    /**
     * 从APK中读取渠道信息
     *
     * @param context
     * @param channelKey
     * @return 渠道文件的第一行, 读取失败时为空字符串
     */
    private static String getChannelFromApk(Context context, String channelKey) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // Matches by prefix, so "META-INF/channel_x" also matches; the result is the first line of
        // the entry's content, not its name.
        String key = "META-INF/" + channelKey;
        String channel = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                if (entry.getName().startsWith(key)) {
                    // readLine gives null for an empty entry, which getChannel turns into "".
                    channel = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry))).readLine();
                    break;
                }
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                }
            }
        }
        return channel;
    }

    // 渠道名取自 META-INF/channel_ 开头的文件名, 找到后缓存
    public static String getChannel(Context context) {
        // A channel saved earlier is returned directly, so the APK is scanned only until one is
        // found.
        String channel = UserDataHelper.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.contains(START_FLAG)) {
                        // Strips the prefix from the entry name; the first matching entry wins.
                        channel = entryName.replaceAll(START_FLAG, "");
                        UserDataHelper.saveChannel(channel);
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Covers a null channel from storage and the case where no entry matched.
        return TextUtils.isEmpty(channel) ? "" : channel;

    }

    public static void init() {
    }

    private static boolean isInvalidDeviceId(String deviceId) {
        return TextUtils.isEmpty(deviceId);
    }

    public static String getVersionName() {
        // Stays null if the package lookup fails, so callers must handle null and a later call
        // retries.
        if (mVersionName == null) {
            synchronized (BuildInfoHelper.class) {
                if (mVersionName == null) {
                    try {
                        mVersionName = AppContext.getContext().getPackageManager().getPackageInfo(
                                AppContext.getContext().getPackageName(), 0).versionName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mVersionName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSystemApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    /**
     * Computed once, as width "x" height in pixels (for example "1080x1920"); later display
     * changes do not update it.
     */
    public static String getScreenReslolution() {
        if (mScreenReslolution == null) {
            synchronized (BuildInfoHelper.class) {
                if (mScreenReslolution == null) {
                    DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
                    mScreenReslolution = dm.widthPixels + "x" + dm.heightPixels;
                }
            }
        }
        return mScreenReslolution;
    }


    public static int getVersionCode() {
        if (mVersionCode == -1) {
            synchronized (BuildInfoHelper.class) {
                if (mVersionCode == -1) {
                    try {
                        mVersionCode = AppContext.getContext().getPackageManager().getPackageInfo(
                                AppContext.getContext().getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        return mVersionCode;

    }

    public static String getUid() {
        return UserInfoHelper.getUid();
    }

    public static String getToken() {
        return UserInfoHelper.getToken();
    }

    /**
     * Synchronized on the same class lock the lazy getters use.
     */
    public static synchronized void saveToken(String token) {
        UserInfoHelper.saveToken(token);
    }

    public static synchronized void saveUid(String uid) {

        // A null, empty or "0" uid is ignored, so any previously saved uid is kept.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        UserInfoHelper.saveUid(uid);
    }


    public static void setCityInfo(String province, String city, String district, int cityCode) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mCityCode = cityCode;
    }

    public static String getProvince() {
        return mProvince;
    }

    public static String getCity() {
        return mCity;
    }

    public static String getDistrict() {
        return mDistrict;
    }

    public static int getLocationCityCode() {
        return mCityCode;
    }

}
