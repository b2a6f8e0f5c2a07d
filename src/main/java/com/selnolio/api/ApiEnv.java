/*
 * Gives the network layer its own log tag and debug switches, with DEBUG and DEBUG_CANCEL starting
 * from the app-wide debug flag.
 */
package com.selnolio.api;

import com.selnolio.AppEnv;

public class ApiEnv {

    public static final String TAG = "API";

    /**
     * The value of AppEnv.DEBUG is copied once, when this class is first loaded, so a later change
     * to AppEnv.DEBUG does not reach this field.
     */
    public static boolean DEBUG = AppEnv.DEBUG;
    /** 打开请求取消的log信息 */
    public static boolean DEBUG_CANCEL = AppEnv.DEBUG;

    /**
     * 接口是否启用AES加密解密
     */
    public static final boolean AES = false;

}
