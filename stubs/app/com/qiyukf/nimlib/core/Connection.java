// Stand-in for the SDK's link to the chat server: there is no server, so every call is a no-op.
package com.qiyukf.nimlib.core;

import android.content.Context;

import com.qiyukf.nimlib.core.dispatch.EventDispatcher;
import com.qiyukf.nimlib.sdk.auth.LoginInfo;

final class Connection {

    void connect(Context context, EventDispatcher dispatcher) {
    }

    void handleConnectionChange(int netType) {
    }

    void onNetworkChange(int netType) {
    }

    void logout(int type, int uid) {
    }

    void login(LoginInfo info) {
    }

    void scheduleRestart(boolean restart) {
    }

    void stop() {
    }

    void resume() {
    }
}
