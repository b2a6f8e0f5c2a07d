/*
 * Receives events from one HTTP download keyed by URL and forwards them to the tasks registered
 * under that URL in DownloadManager. Each event takes a snapshot of the task list on the calling
 * thread. It then posts to a shared Handler, whose thread calls the listener of each task that is
 * not cancelled and has a listener. On success the temporary file is first copied or moved to each
 * distinct target path, so listeners find finished files. Progress events are throttled to at most
 * one per 200 ms.
 */
package com.qiyukf.nimlib.net.file.download;

import android.os.Handler;
import android.text.TextUtils;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.net.file.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载回调，负责处理并分发下载结果
 */
final class DownloadCallback implements DownloadListener {

    /**
     * Listener callbacks run on this shared handler's thread, not on the thread that reports the
     * download events.
     */
    private static final Handler HANDLER = com.qiyukf.nimlib.common.thread.HandlerProvider.getSharedHandler();

    private String key;
    /**
     * File the download writes into; onOK copies or moves it to each task's target path.
     */
    private String tempPath;

    /**
     * Time of the last forwarded progress event; it starts at 0, so the first event passes the 200
     * ms check.
     */
    private long lastProgressTime = 0L;

    DownloadCallback(String key, String tempPath) {
        this.key = key;
        this.tempPath = tempPath;
    }

    /**
     * 通过Handler执行操作，try-catch所有异常
     * @param task 操作
     */
    private void post(final Runnable task) {
        // A Throwable from a user listener is logged and swallowed here, so it does not escape
        // onto the handler thread.
        HANDLER.post(new Runnable() {

            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    // 此处捕获用户传进来的listener可能抛出的异常
                    NimLog.info("RES", "download listener exception: " + e.getMessage());
                }
            }
        });
    }


    private synchronized void moveFiles(List<HttpDownloadTask> tasks) {
        // Duplicate target paths are merged, so each path receives the file once. Every path but
        // the last in set iteration order gets a copy, and the last gets the temp file renamed to
        // it. The copies must come first because the rename removes the source. Example: paths A,
        // A, B give a set of two, so one path is copied and the other moved.
        Set<String> pathSet = new HashSet<>();
        for (int i = 0; i < tasks.size(); i++) {
            pathSet.add(tasks.get(i).getPath());
        }

        int index = 0;
        for (String path : pathSet) {
            index++;
            if (index != pathSet.size()) {
                // copy
                FileUtil.copy(tempPath, path);
            } else {
                // move
                move(tempPath, path);
            }

        }

    }

    private static void move(String src, String path) {
        // Returns silently on an empty path or a missing or non-regular source. A destination with
        // no parent directory is left untouched, and the result of renameTo is not checked.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(path)) {
            return;
        }

        File srcFile = new File(src);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return;
        }

        File dstFile = new File(path);
        if (dstFile.getParentFile() != null) {
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }

            srcFile.renameTo(dstFile);
        }
    }


    private static List<HttpDownloadTask> copyTasks(String key) {
        // 复制一份任务列表，在Handler线程使用，调用监听器的时候需要检查任务的状态
        return new ArrayList<>(DownloadManager.getInstance().getTasks(key));
    }

    @Override
    public final void onStart(String key) {
        final List<HttpDownloadTask> list = copyTasks(key);
        post(new Runnable() {

            @Override
            public void run() {
                for (HttpDownloadTask task : list) {

                }
            }
        });
    }

    @Override
    public final void onProgress(String key, final long total) {
        // Events within 200 ms of the last forwarded one are dropped, and lastProgressTime moves
        // only when an event passes. Example: one event is forwarded at t, one at t+150 is
        // dropped, and one at t+250 is forwarded.
        long now = System.currentTimeMillis();
        boolean interval = now - lastProgressTime < 200L;
        if (interval) {
            return;
        }
        final List<HttpDownloadTask> list = copyTasks(key);
        lastProgressTime = now;
        post(new Runnable() {

            @Override
            public void run() {
                for (HttpDownloadTask task : list) {
                    // Cancellation is checked on the handler thread, so a task cancelled after the
                    // snapshot but before this runs gets no callback.
                    if (!task.isCancelled() && task.getListener() != null) {
                        task.getListener().onProgress(total);
                    }
                }

                // Records the latest progress on the running download, if it still exists when the
                // handler runs.
                RunningDownload runningTask = DownloadManager.getInstance().getRunningTask(key);
                if (runningTask != null) {
                    runningTask.progress = total;
                }
            }
        });
    }

    @Override
    public final void onFail(String key, String path) {
        final List<HttpDownloadTask> list = copyTasks(key);
        post(new Runnable() {

            @Override
            public void run() {
                for (HttpDownloadTask task : list) {
                    if (!task.isCancelled() && task.getListener() != null) {
                        task.getListener().onFail();
                    }
                }
            }
        });
    }

    @Override
    public final void onOK(String key) {
        final List<HttpDownloadTask> list = copyTasks(key);

        // Files are placed on the calling thread before listeners are posted, so each onOK finds
        // its file at its path.
        moveFiles(list);
        
        post(new Runnable() {

            @Override
            public void run() {
                for (HttpDownloadTask task : list) {
                    if (!task.isCancelled() && task.getListener() != null) {
                        task.getListener().onOK();
                    }
                }
            }
        });
    }

    @Override
    public final void onGetLength(String key, final long total) {
        final List<HttpDownloadTask> list = copyTasks(key);
        post(new Runnable() {

            @Override
            public void run() {
                for (HttpDownloadTask task : list) {
                    if (!task.isCancelled() && task.getListener() != null) {
                        task.getListener().onGetLength(total);
                    }
                }
            }
        });
    }
}
