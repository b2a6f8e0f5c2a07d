/*
 * Static, process-wide holders for an Android Context and YSFOptions.
 */
package com.selnolio.qiyu.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.YSFOptions;

public class DemoCache{

    public static Context context;

    public static YSFOptions ysfOptions;
}
