/*
 * Converts the library's list of foreground processes into the app's own AndroidAppProcess type by
 * building each one again from its pid. Each rebuild reads the process again, so a process that
 * exits between the listing and the rebuild throws and is skipped.
 */
package com.selnolio.client.util.processutil;

import android.content.Context;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.selnolio.client.util.processutil.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

/** The app's name for android-processes' AndroidProcesses (com.jaredrummler:android-processes). */
public final class ProcessManager {
    /**
     * Only static methods, so no instances.
     */
    private ProcessManager() {
    }

    /** The library's foreground app processes, re-read by pid as the app's type; a process gone meanwhile is left out. */
    public static List<AndroidAppProcess> getRunningForegroundApps(Context context) {
        // Never null: the list is empty when nothing is running in the foreground or every process
        // has vanished.
        List<AndroidAppProcess> list = new ArrayList<>();
        for (com.jaredrummler.android.processes.models.AndroidAppProcess p : AndroidProcesses.getRunningForegroundApps(context)) {
            try {
                list.add(new AndroidAppProcess(p.pid));
            } catch (Exception gone) {
                // the process ended or is no longer an app process
            }
        }
        return list;
    }
}
