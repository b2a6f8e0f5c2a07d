/*
 * Keeps an ordered registry of live activities as weak references, oldest first, guarded by the
 * class lock. onCreate adds an activity and cancels any pending shutdown. onDestory removes the
 * activity, cancels API requests keyed by its hashCode and, once none remain, queues a
 * KillProcessTask. That task sleeps 60 seconds and then posts to the main thread. There the
 * current process is killed only if the registry is still empty and the process is the one named
 * after the package.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selnolio.client.ui.BaseActivity;
import com.selnolio.util.LoggerHelper;
import com.selnolio.util.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 与进程统一管理类
 */
public class ProcessHelper {

    /**
     * Entries are added in onCreate order, so the last element is the newest. Weak references let
     * destroyed activities be collected, and cleared entries are pruned in onCreate and onDestory.
     */
    private static final List<WeakReference<Activity>> ACTIVITY_WEAKREFERENCES = new ArrayList<WeakReference<Activity>>();
    /**
     * The pending delayed shutdown, if any. It is only replaced or stopped while the class lock is
     * held.
     */
    private static KillProcessTask mKillProcessTask;

    /**
     * 检查栈中同类Activity的数量，达到上限时关闭较早的实例
     */
    public static synchronized void checkActivityLimit(Class<? extends BaseActivity> aName, int aMax) {
        int count = 0;

        // Walks from newest to oldest, so the newest instances are counted first and kept. Example
        // with aMax 2 and instances A1, A2, A3: A3 sets count to 1. A2 makes it 2, so A2 is
        // finished and count drops back to 1. A1 is then finished the same way. Only A3 survives,
        // that is aMax minus 1 instances.
        for (int i = ACTIVITY_WEAKREFERENCES.size() - 1; i >= 0; i--) {
            Activity temp = ACTIVITY_WEAKREFERENCES.get(i).get();

            if (temp != null && aName == temp.getClass()) {
                count++;

                if (count >= aMax) {
                    if (!temp.isFinishing()) {
                        // finish does not remove the entry; it stays in the list until onDestory
                        // runs for that activity.
                        temp.finish();
                    }

                    count--;
                }
            }

        }

    }

    public static synchronized boolean existInStack(Class<? extends BaseActivity> aName) {
        for (WeakReference<Activity> weakReference : ACTIVITY_WEAKREFERENCES) {
            Activity activity = weakReference.get();

            if (activity != null && aName == activity.getClass()) {
                return true;
            }
        }

        return false;
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        // A null process list, or no entry matching this pid, yields a null name.
        if (runningAppProcesses == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }

        return null;
    }

    public synchronized static Activity getTopActivity() {
        if (ACTIVITY_WEAKREFERENCES.size() > 0) {
            // Returns the most recently created entry. The result is null if that activity has
            // been collected, even when older ones are still alive.
            return ACTIVITY_WEAKREFERENCES.get(ACTIVITY_WEAKREFERENCES.size() - 1).get();
        }

        return null;
    }

    public static boolean inUIProcess(Context context) {
        // True only when this process's name equals the package name, so not a secondary process
        // with a ':' suffix. A null process name gives false.
        return TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    /**
     * 杀死进程
     */
    public static final void killAppProcess(Context aContext) {
        ActivityManager mActivityManager = (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();

        if (procList == null) {
            return;
        }

        String packageName = aContext.getPackageName();

        int myPid = -1;

        // Secondary processes named after the package plus ':' are killed as they are found. The
        // main process pid is only recorded here and killed after the loop, so a caller running in
        // the main process finishes the loop first.
        for (ActivityManager.RunningAppProcessInfo rapi : procList) {
            if (packageName.equals(rapi.processName)) {
                myPid = rapi.pid;
            } else if (rapi.processName.startsWith(packageName + ":")) {
                // 其他自定义进程，直接杀死
                try {
                    android.os.Process.killProcess(rapi.pid);
                } catch (Throwable e) {
                    LoggerHelper.e(e);
                }
            }

        }

        if (myPid != -1) {
            try {
                android.os.Process.killProcess(myPid);
            } catch (Throwable e) {
                LoggerHelper.e(e);
            }
        }

    }

    private static void killUIProcess() {
        // Posts to the main thread so the final check runs there under the class lock. The
        // registry is checked again because an activity may have been created during the 60 second
        // delay.
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (ProcessHelper.class) {
                    if (ACTIVITY_WEAKREFERENCES.isEmpty() && inUIProcess(AppContext.getContext())) {
                        try {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } catch (Throwable e) {
                            LoggerHelper.e(e);
                        }
                    }
                }
            }
        }.sendEmptyMessage(0);

    }

    public static synchronized void onCreate(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = ACTIVITY_WEAKREFERENCES.iterator();
        boolean isContains = false;

        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            Activity activityTemp = weakReference.get();

            if (activityTemp == null) {
                iterator.remove();
                continue;
            }

            // The equals check keeps an activity from being registered twice when onCreate runs
            // again for it.
            if (activityTemp.equals(activity)) {
                isContains = true;
            }

        }

        if (!isContains) {
            ACTIVITY_WEAKREFERENCES.add(new WeakReference<Activity>(activity));
        }

        // Any newly created activity cancels the pending shutdown.
        if (mKillProcessTask != null) {
            mKillProcessTask.stopThread();
            mKillProcessTask = null;
        }

    }

    public static synchronized void onDestory(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = ACTIVITY_WEAKREFERENCES.iterator();

        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            Activity activityTemp = weakReference.get();

            if (activityTemp == null) {
                iterator.remove();
                continue;
            }

            if (activityTemp.equals(activity)) {
                iterator.remove();
            }

        }

        // Network requests registered under this activity's hashCode are cancelled along with it.
        ApiManager.cancelJsonApis(activity.hashCode());
        ApiManager.cancelStringApis(activity.hashCode());

        // 延时再去做杀进程操作
        if (ACTIVITY_WEAKREFERENCES.isEmpty()) {
            // The previous task is stopped before it is replaced, so only the newest task can go
            // on to kill the process.
            if (mKillProcessTask != null) {
                mKillProcessTask.stopThread();
            }

            mKillProcessTask = new KillProcessTask();
            ThreadPool.execute(mKillProcessTask);
        }

    }

    private static class KillProcessTask implements Runnable {
        private static final long DURATION = 60000;
        /**
         * Read only after the sleep, so calling stopThread at any point in the 60 second window
         * prevents the kill.
         */
        private boolean mStop;

        public void stopThread() {
            mStop = true;
        }

        @Override
        public void run() {
            // 延迟60秒钟关闭
            SystemClock.sleep(DURATION);

            if (mStop) {
                return;
            }

            killUIProcess();
        }

    }

}
