/*
 * Describes one download request. The url, tempPath, path and expected fileSize are fixed at
 * construction. The only mutable state is the volatile cancelled flag, so a cancel made on one
 * thread is seen by a reader on another without locking.
 */
package com.qiyukf.nimlib.net.file.download;

/**
 * 下载请求：把url下载到path。同一url的多个任务共享一次下载，先写入tempPath再复制或移动到各自的path
 */
public class HttpDownloadTask {

    public interface Listener {

        void onGetLength(long total);

        void onProgress(long current);

        void onOK();

        void onFail();
    }

    private final String url;
    private final String tempPath;
    private final String path;
    private final long fileSize;
    private final Listener listener;
    /**
     * Set by cancel and never cleared, so a cancelled task stays cancelled.
     */
    private volatile boolean cancelled;

    /**
     * @param fileSize expected size in bytes, 0 when unknown
     */
    public HttpDownloadTask(String url, String tempPath, String path, long fileSize, Listener listener) {
        this.url = url;
        this.tempPath = tempPath;
        this.path = path;
        // Kept exactly as given; 0 here means the caller does not know the size.
        this.fileSize = fileSize;
        this.listener = listener;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTempPath() {
        return tempPath;
    }

    public final String getPath() {
        return path;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final Listener getListener() {
        return listener;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only silences this task's listener; the shared download stops when its last task is removed.
     */
    public final void cancel() {
        cancelled = true;
    }
}
