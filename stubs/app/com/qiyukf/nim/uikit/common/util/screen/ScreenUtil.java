// Stand-in for the UI kit's screen helper.
package com.qiyukf.nim.uikit.common.util.screen;

import android.content.res.Resources;

import com.qiyukf.nim.uikit.common.util.display.DisplayUtil;

public final class ScreenUtil {

    public static int dpToPx(int dp) {
        return DisplayUtil.dpToPx(dp);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
