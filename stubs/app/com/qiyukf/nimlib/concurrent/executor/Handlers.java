// Stand-in for the SDK's shared background handler; here it runs on the main looper.
package com.qiyukf.nimlib.concurrent.executor;

import android.os.Handler;

import com.qiyukf.nimlib.common.handler.HandlerProvider;

public final class Handlers {

    public static Handler sharedHandler() {
        return HandlerProvider.getUiHandler();
    }
}
