// Stand-in for the SDK's per-login session state: nothing is kept, so reset has nothing to clear.
package com.qiyukf.unicorn.session;

public final class UnicornSession {

    private static final UnicornSession instance = new UnicornSession();

    public static UnicornSession getInstance() {
        return instance;
    }

    public void reset() {
    }
}
