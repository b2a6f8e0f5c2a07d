// Stand-in for UMeng analytics' MobclickAgent (com.umeng.umsdk:analytics, served by no registry here): it only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "sign in " + userId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "sign off");
    }

    /**
     * Ignored here, while UMeng's agent uses this switch to turn on its debug log output.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }
}
