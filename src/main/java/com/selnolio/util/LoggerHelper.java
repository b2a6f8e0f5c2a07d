/*
 * Wraps android.util.Log behind a process-wide debug flag. Every output method checks mDebug, so
 * nothing is logged before init(true) or after init(false). e(Throwable) logs under the fixed tag.
 */
package com.selnolio.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具，init(true) 之前不输出
 */
public class LoggerHelper {
    private static final String TAG = "selnolio";
    private static boolean mDebug;

    public static void init(boolean debug) {
        mDebug = debug;
    }

    public static void v(String tag, String msg) {
        if (mDebug) {
            // String.valueOf turns a null msg into "null", since Log does not accept a null
            // message.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (mDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (mDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (mDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (mDebug) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void e(Throwable t) {
        // The empty message leaves only the stack trace in the entry.
        e(TAG, "", t);
    }

    /**
     * 日志关闭时也返回堆栈文本，调用方把它当作错误信息
     */
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
