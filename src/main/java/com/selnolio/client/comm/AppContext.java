/*
 * Keeps process-wide static access to the application context and the Application instance, both
 * set in onCreate, and a list of live activities filled in by AppStatusTracker's lifecycle
 * callbacks. onCreate then starts the app's helpers in a fixed order.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.selnolio.AppEnv;
import com.selnolio.client.util.QiyuHelper;
import com.selnolio.client.util.UMengHelper;
import com.selnolio.util.LoggerHelper;

import java.util.ArrayList;
import java.util.List;

public class AppContext extends Application {
    private static Context mContext;
    /**
     * A plain ArrayList returned as-is by getActivities, so callers see and can change the live
     * list.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList();
    private static AppContext mInstance;

    public static void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once.
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public synchronized static AppContext context() {
        return ((AppContext) mContext);
    }

    public static List<Activity> getActivities() {
        return ACTIVITIES;
    }

    public static synchronized Context getContext() {
        return mContext;
    }

    public static synchronized AppContext getInstance() {
        return mInstance;
    }

    public static void removeActivity(Activity activity) {
        if (ACTIVITIES.contains(activity)) {
            ACTIVITIES.remove(activity);
        }
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can load during initialisation.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        // The static context must be set before the helpers run, because QiyuHelper receives
        // getContext() and AppInitHelper reads AppContext.getContext() itself.
        mContext = getApplicationContext();
        mInstance = this;
        ImageLoaderUtils.init(mContext);
        LoggerHelper.init(AppEnv.DEBUG);
        QiyuHelper.init(getContext());
        TagHelper.init(mContext);
        AppInitHelper.init(mContext);
        UMengHelper.init(getContext());
    }
}
