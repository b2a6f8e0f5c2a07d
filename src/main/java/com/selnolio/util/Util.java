/*
 * Small helpers for joining a list, checking for null, reading a stream as UTF-8 text, summing a
 * directory's size and converting dp to pixels.
 */
package com.selnolio.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Util {

    /**
     * 用 sep 连接各项，null 或空列表返回 ""
     */
    public static String arrayToString(List<String> list, String sep) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                // The separator goes only between items: ["a","b"] with "," gives "a,b". A null
                // item is appended as "null".
                if (builder.length() > 0) {
                    builder.append(sep);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Reads to the end of the stream and closes it even on failure, so the caller's stream is
     * always consumed.
     */
    public static String readInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are collected first, so UTF-8 characters split across two reads still
            // decode correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static long dirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, and such a directory counts as
        // 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += dirSize(file);
            }
        }
        return size;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5f rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
