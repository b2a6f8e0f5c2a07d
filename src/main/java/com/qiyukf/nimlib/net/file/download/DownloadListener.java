/*
 * Callbacks for a single download, each carrying the request URL as key; onOK and onFail report
 * how it ended.
 */
package com.qiyukf.nimlib.net.file.download;

/**
 * 一次HTTP下载的进度回调，key为下载的URL
 */
interface DownloadListener {

    void onStart(String key);

    void onProgress(String key, long current);

    /**
     * @param path the temp file, which may hold a partial download
     */
    void onFail(String key, String path);

    void onOK(String key);

    void onGetLength(String key, long total);
}
