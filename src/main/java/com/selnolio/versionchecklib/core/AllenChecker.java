/*
 * Entry point that starts the version-check service named by VersionParams and reports a debug
 * flag.
 */
package com.selnolio.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

import com.selnolio.AppEnv;

public class AllenChecker {
    private static boolean isDebug=true;

    public static void init(boolean isD) {
          isDebug=isD;
    }


    public static boolean isDebug()
    {
        return AppEnv.DEBUG;
    }

    /**
     * The params travel in the Intent under "VERSION_PARAMS_KEY", so the started service must read
     * that key.
     */
    public static void startVersionCheck(Context context, VersionParams vp) {
        Intent intent = new Intent(context, vp.getService());
        intent.putExtra("VERSION_PARAMS_KEY", vp);
        context.startService(intent);
    }

}
