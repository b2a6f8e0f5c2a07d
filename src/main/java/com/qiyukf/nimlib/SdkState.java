/*
 * Static accessors over UnicornSdk state. The context and the current user are read from
 * UnicornSdk on every call, so nothing is cached here, and the server configuration is always
 * null.
 */
package com.qiyukf.nimlib;

import android.content.Context;

import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * SDK运行状态：应用上下文、当前账号与服务器下发的配置
 */
public final class SdkState {

    /**
     * Addresses the server hands out after login; a null download host means the default one.
     */
    public static final class ServerConfig {
        public String nosDownload;
    }

    public static Context getContext() {
        return UnicornSdk.getContext();
    }

    /**
     * The user set through setUserInfo, or "" before login, so per-account files still get a name.
     */
    public static String getAccount() {
        YSFUserInfo user = UnicornSdk.getUserInfo();
        // A user whose userId is null also counts as logged out, so a YSFUserInfo with no userId
        // gives "".
        return user != null && user.userId != null ? user.userId : "";
    }

    /**
     * Always null: there is no server to hand out a configuration yet.
     */
    public static ServerConfig getServerConfig() {
        return null;
    }
}
