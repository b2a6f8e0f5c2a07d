/*
 * Prints each message that meets the minimum priority to the Android log, then appends it to a
 * file logger as well when storage permission is granted. The level and file path come from init.
 * Calls made before init use the default DEBUG level, and they try to create the file logger on
 * demand through NimCore.initLog. The level and the file logger are static, so every caller shares
 * them.
 */
package com.qiyukf.nimlib.log;

import android.text.TextUtils;
import android.util.Log;

import com.qiyukf.nimlib.NimCore;
import com.qiyukf.unicorn.util.PermissionUtil;

/**
 * SDK日志类，开发者可以通过该类对SDK的运行状况进行查看
 */
public final class NimLog {

    private static int logLevel = Log.DEBUG;
    private static FileLogger fileLogger;

    public static FileLogger getFileLogger() {
        return fileLogger;
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // Android priorities rise from VERBOSE through DEBUG, INFO and WARN to ERROR. With the
        // default DEBUG level, verbose calls return here and nothing is printed.
        boolean insufficientPriority = priority < logLevel;
        if (insufficientPriority) {
            return;
        }

        // The time is read before the console print, so the file entry carries the moment of the
        // call.
        long time = System.currentTimeMillis();
        Log.println(priority, tag, getLogMessage(msg, tr));
        try {
            // Without storage permission the message goes only to logcat.
            if (!PermissionUtil.hasStoragePermission()) {
                return;
            }

            if (fileLogger == null) {
                NimCore.initLog(logLevel == Log.ERROR);
            }
            // This is checked again because initLog may still leave no file logger.
            if (fileLogger != null) {
                fileLogger.write(tag, time, msg, tr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getLogMessage(String message, Throwable tr) {
        StringBuilder sb = new StringBuilder();
        // A message "hi" on thread 12 becomes "12/hi\n" followed by the stack trace text, which is
        // empty when tr is null.
        sb.append(Thread.currentThread().getId()).append('/').append(message).append('\n');
        sb.append(Log.getStackTraceString(tr));
        return sb.toString();
    }

    public static void init(String path, int level, boolean isFileLogger) {
        // The level is stored even when permission is missing, so filtering still applies to
        // logcat.
        logLevel = level;

        if (!PermissionUtil.hasStoragePermission()) {
            return;
        }

        // An empty path keeps any existing file logger unchanged. A second init with a new path
        // moves the existing logger instead of creating another one.
        if (!TextUtils.isEmpty(path)) {
            if (fileLogger == null) {
                fileLogger = new FileLogger(path, isFileLogger);
            } else {
                fileLogger.setPath(path);
            }
        }
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String message, Throwable tr) {
        log(Log.INFO, tag, message, tr);
    }

    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String message, Throwable tr) {
        log(Log.ERROR, tag, message, tr);
    }

    public static void debug(String tag, String message, Throwable tr) {
        log(Log.DEBUG, tag, message, tr);
    }

    public static void warn(String tag, String message, Throwable tr) {
        log(Log.WARN, tag, message, tr);
    }
}
