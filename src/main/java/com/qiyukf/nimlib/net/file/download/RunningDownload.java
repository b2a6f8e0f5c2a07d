/*
 * A mutable pair of a downloader and a progress count, held in package-visible fields without
 * locking.
 */
package com.qiyukf.nimlib.net.file.download;

/**
 * 正在执行的下载：下载器与最近一次分发的进度
 */
final class RunningDownload {

    HttpDownloader downloader;
    long progress;

    RunningDownload(HttpDownloader downloader) {
        this.downloader = downloader;
    }
}
