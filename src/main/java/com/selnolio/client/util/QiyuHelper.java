/*
 * Wraps the Unicorn customer-service SDK for the app. init passes the options built by options(),
 * an image loader and notifications switched on. login and logout pass the signed-in user's
 * identity to the SDK. gotoQiyu and notifyStart check the activity's launch intent for the SDK's
 * notification extra.
 */
package com.selnolio.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.selnolio.api.result.RegisterResult;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.qiyu.UILImageLoader;

public class QiyuHelper {
    private static final String PATH_IN = "/park/info/";

    public static void gotoQiyu(Activity activity) {
// 检查消息数据中是否有云信会话消息
        if (activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            // The chat opens only once per notification launch, because the intent is replaced
            // right after. Later gotoQiyu or notifyStart calls on this activity then see no extra.
            Unicorn.openServiceActivity(activity, "", new ConsultSource("", "", ""));
// 清空附加数据
            activity.setIntent(new Intent());
        }
    }

    public static void init(Context context) {
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", options(), new UILImageLoader());
        Unicorn.toggleNotification(true);
    }

    /**
     * A null result is ignored. An empty id or token leaves that field unset, but setUserInfo is
     * still called with whatever was filled.
     */
    public static void login(RegisterResult result) {
        if (result!=null) {
            YSFUserInfo userInfo = new YSFUserInfo();
            if (!TextUtils.isEmpty(result.mUserId)) {
                userInfo.userId = result.mUserId;
            }
            if (!TextUtils.isEmpty(result.mToken)) {
                userInfo.authToken =result.mToken;
            }
            Unicorn.setUserInfo(userInfo);
        }
    }

    public static void logout() {
        Unicorn.logout();
    }

    public static boolean notifyStart(Activity startEntry) {
        // Checks the same extra as gotoQiyu, so true means gotoQiyu would open the chat.
        if (startEntry.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            return true;
        }
       return false;
    }

    private static YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                // For "h/park/info/12" the split gives ["h", "12"], and the warehouse detail for
                // "12" opens. A link ending in the path splits to one part, since trailing empty
                // strings are dropped, so nothing opens.
                if (url.contains(PATH_IN)) {
                    String[] paths = url.split(PATH_IN);
                    if (paths.length == 2) {
                        ActivityCenter.gotoWareHouseDetail(context, paths[1], 2);
                    }
                } else {
                    // Any other link opens in the web view under a fixed title.
                    ActivityCenter.gotoWebviewActivity(context, url, "仓库详情");
                }
            }
        };
        // The notification and power configs are passed with their default settings.
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig = statusBarNotificationConfig;
        SavePowerConfig savePowerConfig = new SavePowerConfig();
        options.savePowerConfig = savePowerConfig;
        return options;
    }
}
