/*
 * Finds the current process's name. It reads /proc/<pid>/cmdline first and, only when that read
 * fails, polls ActivityManager. It also starts AsyncTasks on the thread pool on versions that
 * provide executeOnExecutor.
 */
package com.qiyukf.nimlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ProcessUtils {

  public static final String getProcessName(Context context) {
    String processName = readProcessNameFromProc();
    if (processName == null) {
      processName = readProcessNameFromActivityManager(context);
    }
    return processName;
  }

  /**
   * Decodes as ISO-8859-1 so that each byte maps to one char. Any exception returns null, which
   * makes the caller fall back.
   */
  private static String readProcessNameFromProc() {
    BufferedReader reader = null;
    try {
      String path = "/proc/" + android.os.Process.myPid() + "/cmdline";
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "iso-8859-1"));
      int ch = 0;
      StringBuilder processName = new StringBuilder();
      // The command line is terminated by a zero byte
      while ((ch = reader.read()) > 0) {
        processName.append((char) ch);
      }
      // An empty cmdline gives "", not null, so getProcessName does not fall back in that case.
      return processName.toString();
    } catch (Exception ex) {
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  private static String readProcessNameFromActivityManager(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    String processName = null;

    // Polls until the current process appears in the running process list
    while (true) {
      List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
      if (processList != null) {
        for (ActivityManager.RunningAppProcessInfo info : processList) {
          if (info.pid == android.os.Process.myPid()) {
            processName = info.processName;
            break;
          }
        }
      }
      // There is no timeout, so the calling thread blocks until a match appears. An interrupt is
      // printed and polling continues.
      if (!TextUtils.isEmpty(processName)) {
        break;
      }
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    return processName;
  }

  public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task,
      Params... params) {
    // executeOnExecutor exists only from API 11, which is the first level above GINGERBREAD_MR1,
    // so older versions use execute.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    } else {
      task.execute(params);
    }
  }
}
