/*
 * Tracks whether the app is in the foreground by counting activity starts and stops through
 * lifecycle callbacks, and mirrors activity creation and destruction into AppContext's activity
 * list. register must be called on the Application before isForeground and appear mean anything.
 * getLinuxCoreInfo checks foreground state from the running process list instead.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.selnolio.client.util.processutil.ProcessManager;
import com.selnolio.client.util.processutil.models.AndroidAppProcess;

import java.util.List;

public class AppStatusTracker {
    /**
     * Starts minus stops. For example, A started (1), B started (2), A stopped (1) still counts as
     * foreground.
     */
    private static int appearCount = 0;
    /**
     * Reflects only the last start or stop; in that example it is false while isForeground is
     * true.
     */
    private static boolean appear = false;

    private AppStatusTracker() {
    }

    public static boolean appear() {
        return appear;
    }

    // 判断是否在前台
    public static boolean getLinuxCoreInfo(Context context, String pkgName) {
        List<AndroidAppProcess> appProcesses = ProcessManager.getRunningForegroundApps(context);
        for (AndroidAppProcess processInfo : appProcesses) {
            if (processInfo.getPackageName().equals(pkgName) && processInfo.foreground) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForeground() {
        return appearCount > 0;
    }

    /**
     * Each call adds another callback, so registering twice would change the count by two per
     * start or stop.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppContext.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppContext.removeActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When switching screens, Android starts the new activity before stopping the old
                // one, so the count stays above zero during moves inside the app.
                appearCount++;
                appear = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appearCount--;
                appear = false;
            }
        });
    }
}
