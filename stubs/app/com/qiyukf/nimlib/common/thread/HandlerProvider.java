// Stand-in for the SDK's shared callback handler; here it runs on the main looper.
package com.qiyukf.nimlib.common.thread;

import android.os.Handler;

public final class HandlerProvider {

    public static Handler getSharedHandler() {
        return com.qiyukf.nimlib.common.handler.HandlerProvider.getUiHandler();
    }
}
