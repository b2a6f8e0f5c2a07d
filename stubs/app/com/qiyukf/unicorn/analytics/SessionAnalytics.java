// Stand-in for the SDK's session analytics: nothing is recorded.
package com.qiyukf.unicorn.analytics;

public final class SessionAnalytics {

    public static void record() {
    }
}
