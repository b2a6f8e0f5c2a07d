/*
 * Appends timestamped lines to one file and opens and closes a FileWriter for each entry. Nothing
 * stays open between writes, so a path changed by setPath applies from the next write on. setPath
 * and write share the instance lock, and that lock also guards the SimpleDateFormat, which is not
 * thread-safe.
 */
package com.qiyukf.nimlib.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件写入：每条一行"时间 tag: 内容"，异常附加堆栈
 */
public final class FileLogger {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private String path;

    /**
     * @param append false empties the file first, true keeps what earlier runs wrote
     */
    public FileLogger(String path, boolean append) {
        setPath(path);
        if (!append) {
            // The delete runs after setPath has made the parent directories, and the next write
            // creates the file again.
            new File(path).delete();
        }
    }

    public synchronized void setPath(String path) {
        this.path = path;
        File dir = new File(path).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
    }

    /**
     * Write errors are swallowed: logging must never break the caller.
     */
    public synchronized void write(String tag, long time, String msg, Throwable tr) {
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(format.format(new Date(time)) + " " + tag + ": " + msg + "\n");
            if (tr != null) {
                writer.write(Log.getStackTraceString(tr) + "\n");
            }
        } catch (IOException e) {
            // ignore
        }
    }
}
