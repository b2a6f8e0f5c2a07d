/*
 * Holds no state and caches nothing; every call goes straight to NetUtil.
 */
package com.selnolio.client.util;

import android.content.Context;

import com.selnolio.util.NetUtil;

/**
 * Same check as NetUtil.isNetworkAvalible, under the name UpdateDialog uses.
 */
public class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvalible(context);
    }
}
