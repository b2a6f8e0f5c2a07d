/*
 * Sets up Umeng analytics and sharing at startup, with debug output following AppEnv.DEBUG. It
 * also signs the analytics profile in and out.
 */
package com.selnolio.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.selnolio.AppEnv;

public class UMengHelper {

    public static void init(Context context) {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(AppEnv.DEBUG);

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        Config.DEBUG = AppEnv.DEBUG;
        UMShareAPI.get(context);
    }

    public static void login(String userId) {
        // An empty id skips sign-in, so no profile is recorded.
        if (!TextUtils.isEmpty(userId)) {
            MobclickAgent.onProfileSignIn(userId);
        }
    }

    public static void logout() {
        MobclickAgent.onProfileSignOff();
    }
}
