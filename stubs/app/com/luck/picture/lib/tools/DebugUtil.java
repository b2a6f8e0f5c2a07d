// Stand-in for PictureSelector's DebugUtil (com.github.LuckSiege:PictureSelector 2.x, served by no registry here).
package com.luck.picture.lib.tools;

import android.util.Log;

public final class DebugUtil {
    private DebugUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
