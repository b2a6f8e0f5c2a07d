// Stand-in for the SDK core: keeps what Unicorn.init got and makes the session manager on first use.
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.msg.SessionStatusEnum;
import com.qiyukf.unicorn.message.ConsultSessionManager;
import com.qiyukf.unicorn.protocol.attach.notification.SessionInviteAttachment;

public final class UnicornSdk {

    private static final UnicornSdk instance = new UnicornSdk();
    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static SessionManager sessionManager;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        UnicornSdk.context = context.getApplicationContext();
        UnicornSdk.appKey = appKey;
        UnicornSdk.options = options != null ? options : new YSFOptions();
        UnicornSdk.imageLoader = imageLoader;
    }

    public static UnicornSdk getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** null before init */
    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
        UnicornSdk.userInfo = userInfo;
    }

    public static synchronized SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(new ConsultSessionManager(context));
        }
        return sessionManager;
    }

    public ConsultSessionManager.Listener getSessionListener() {
        return getSessionManager().consult.getListener();
    }

    /** No chat screen is open to show the status. */
    public void updateSessionStatus(String sessionId, SessionStatusEnum status) {
    }

    /** Invitations need a chat screen; there is none. */
    public void handleSessionInvite(SessionInviteAttachment attachment) {
    }

    /** Whether a chat screen shows the session; never, here. */
    public boolean isSessionActive(String sessionId) {
        return false;
    }
}
