// Stand-in for the UI kit's context holder.
package com.qiyukf.nim.uikit;

import android.content.Context;

import com.qiyukf.unicorn.UnicornSdk;

public final class b {

    public static Context a() {
        return UnicornSdk.getContext();
    }
}
