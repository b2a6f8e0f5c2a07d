/*
 * Delegates to NetUtil, so both give true only when an active network is connected.
 */
package com.selnolio.qiyu.utils;

import android.content.Context;

import com.selnolio.util.NetUtil;

/**
 * Same check as NetUtil.isNetworkAvalible, under the name the Qiyu code uses.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvalible(context);
    }
}
