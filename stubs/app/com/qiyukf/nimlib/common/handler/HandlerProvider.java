// Stand-in for the SDK's UI-thread handler.
package com.qiyukf.nimlib.common.handler;

import android.os.Handler;
import android.os.Looper;

public final class HandlerProvider {

    private static Handler uiHandler;

    public static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }
}
