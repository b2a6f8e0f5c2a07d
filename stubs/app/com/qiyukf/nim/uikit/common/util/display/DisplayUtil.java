// Stand-in for the UI kit's density helper.
package com.qiyukf.nim.uikit.common.util.display;

import android.content.res.Resources;

public final class DisplayUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
