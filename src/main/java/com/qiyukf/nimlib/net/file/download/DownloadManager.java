/*
 * Merges download requests for the same URL into one HTTP download and tracks the tasks that
 * listen to it. pendingRequests maps a URL to its waiting tasks, and runningTasks maps it to the
 * active download; both maps are changed only while holding lock. add registers a task and, if no
 * download is active for its URL, submits one to a background executor whose DownloadCallback
 * reports to the registered tasks. remove drops one task and cancels the download once none are
 * left, and cancelAll cancels every task and download. When a download ends, its entries are
 * cleared and threads waiting on its RunningDownload are woken.
 */
package com.qiyukf.nimlib.net.file.download;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.qiyukf.nimlib.common.thread.TaskExecutor;
import com.qiyukf.nimlib.log.NimLog;

/**
 * 下载管理，提供下载请求的去重功能
 */
public class DownloadManager {

    private static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private final Object lock = new Object();

    /**
     * Maps a URL to its registered tasks; the entry lasts from the first add until the download
     * finishes or the URL is cancelled.
     */
    private Map<String, List<HttpDownloadTask>> pendingRequests;

    /**
     * Maps a URL to its in-progress download, with at most one entry per URL.
     */
    private Map<String, RunningDownload> runningTasks;

    private TaskExecutor executor;


    private DownloadManager() {
        this.pendingRequests = new HashMap<>();
        this.runningTasks = new HashMap<>();
        this.executor = new TaskExecutor(
                "HttpDownloadManager", TaskExecutor.DEFAULT_CONFIG, true
        );
    }

    private static void notifyTask(RunningDownload runningTask) {
        // Wakes every thread waiting on this download's monitor once the download has finished or
        // been cancelled.
        synchronized (runningTask) {
            runningTask.notifyAll();
        }
    }

    /**
     * 结束一个key下所有listener的监听
     */
    private void removeTask(String key) {
        // Callers must already hold lock. Drops all listeners for the key, cancels any active
        // download, and wakes its waiters.
        pendingRequests.remove(key);
        RunningDownload runningTask = runningTasks.get(key);
        if (runningTask != null) {
            runningTask.downloader.cancel();
            runningTasks.remove(key);
            notifyTask(runningTask);
        }
    }

    /**
     * Returns the live list from pendingRequests, not a copy, or null when the key has no entry.
     */
    final List<HttpDownloadTask> getTasks(String key) {
        synchronized (lock) {
            return pendingRequests.get(key);
        }
    }

    final RunningDownload getRunningTask(String key) {
        synchronized (lock) {
            return runningTasks.get(key);
        }
    }

    /**
     * 发起一个下载请求，注册下载监听器
     * @param task 下载任务
     */
    public final void add(HttpDownloadTask task) {
        // Requests are merged by URL, so tasks with the same URL share one download.
        final String key = task.getUrl();
        RunningDownload runningTask;
        synchronized (lock) {
            // 先判断此任务是否有listener正在等待或者结束，如果没有则创建一个任务
            List<HttpDownloadTask> taskList = pendingRequests.get(key);
            if (taskList == null) {
                taskList = new LinkedList<>();
                pendingRequests.put(key, taskList);
            }
            // Adding a task that is already in the list, by equals, keeps a single entry.
            if (!taskList.contains(task)) {
                taskList.add(task);
            }
            // 再检查是否有相同的URL正在进行请求
            runningTask = runningTasks.get(key);
        }

        // final 属性提供给下载线程使用
        // 如果无正在下载的Task，则启动一个新Task进行下载
        if (runningTask == null) {
            // Temp path and expected size come from the task that starts the download; later tasks
            // with the same URL share them.
            final String tempPath = task.getTempPath();
            final long fileSize = task.getFileSize();
            final DownloadListener listener = new DownloadCallback(key, tempPath);
            executor.execute(
                    new Runnable() {

                        @Override
                        public void run() {
                            RunningDownload currentTask = null;
                            try {
                                // 同步，取消动作会影响监听器列表
                                synchronized (lock) {
                                    // 执行前检查Task的有效性
                                    if (!pendingRequests.containsKey(key) || runningTasks.containsKey(key)) {
                                        return;
                                    }
                                    currentTask = new RunningDownload(HttpDownloader.create());
                                    runningTasks.put(key, currentTask);
                                }

                                // 执行下载，下载绑定至当前线程，取消动作会调用下载Task的cancel方法
                                HttpDownloader.Request safeCall = new HttpDownloader.Request.Builder(key, tempPath)
                                        .listener(listener)
                                        .fileSize(fileSize)
                                        .build();
                                // Runs outside the lock, so add, remove and cancel are not blocked
                                // during the transfer; cancel reaches the transfer through
                                // downloader.cancel().
                                currentTask.downloader.download(safeCall);
                            } catch (Throwable e) {
                                NimLog.info("RES", "Download exception: " + e);
                            } finally {
                                // A download that ended, also by an exception, is cleared and its
                                // waiters are told.
                                if (currentTask != null) {
                                    // 同步，finish回调会影响Task列表
                                    synchronized (lock) {
                                        // 结束后检查 runningTasks，判断是否被cancel过
                                        // 如果runningTasks列表中已经被移除，则pendingRequest中也会被移除
                                        if (runningTasks.get(key) == currentTask) {
                                            // 请求结束后删除请求缓存和无效化key
                                            runningTasks.remove(key);
                                            // Removing the pending list ends this key, so a later
                                            // add starts a fresh download. The identity check
                                            // above skips the removal when removeTask already
                                            // cleared the entry or a newer download has replaced
                                            // it.
                                            pendingRequests.remove(key);
                                        }
                                    }

                                    // 通知Task结束
                                    notifyTask(currentTask);
                                }
                            }
                        }
                    }
            );
        }
    }

    public final void cancelAll() {
        synchronized (lock) {
            // 设置key的无效化标志，结束正在执行的任务
            Set<String> keys = pendingRequests.keySet();
            // Iterates over an array copy of the keys, because removeTask removes map entries and
            // would break iteration over the live key set.
            for (Object keyObj : keys.toArray()) {
                List<HttpDownloadTask> taskList = pendingRequests.get(keyObj);
                if (taskList != null) {
                    for (HttpDownloadTask task : taskList) {
                        // Each task is marked cancelled, so callbacks already queued for it are
                        // skipped.
                        task.cancel();
                    }
                }
                removeTask((String) keyObj);
            }
        }
    }

    /**
     * 去掉下载任务，等待列表中的此任务将被去除，如果列表为空则取消正在执行的下载
     * @param task 等待中或者执行中的任务
     */
    public final void remove(HttpDownloadTask task) {
        synchronized (lock) {
            String key = task.getUrl();
            List<HttpDownloadTask> taskList = pendingRequests.get(key);
            // A task whose URL has no entry is left as is and is not marked cancelled.
            if (taskList != null) {
                // 设置任务无效化标志，直接放弃回调
                task.cancel();
                taskList.remove(task);
                // 列表为空，结束下载
                if (taskList.size() == 0) {
                    // Once no listener is left, the download is cancelled and both entries for the
                    // URL are removed.
                    removeTask(key);
                }
            }
        }
    }
}
