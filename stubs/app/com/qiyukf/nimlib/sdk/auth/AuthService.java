// Stand-in for the SDK's auth service: with no connection there is nothing to keep awake.
package com.qiyukf.nimlib.sdk.auth;

public class AuthService {

    /** 1 keeps the connection awake, 0 lets it sleep. */
    public void changeSaverMode(int mode) {
    }
}
