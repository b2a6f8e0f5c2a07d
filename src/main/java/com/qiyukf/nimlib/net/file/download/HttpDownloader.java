/*
 * Downloads one URL into a temp file with HttpURLConnection on the calling thread. It reports
 * start, length, progress and at most one outcome through the request's DownloadListener. A
 * Request is built through Builder from a URL and temp path, with an optional listener and
 * fileSize, and then passed to download. cancel may run on another thread: it sets the volatile
 * flag and disconnects the volatile connection, and after that the download reports nothing
 * further.
 */
package com.qiyukf.nimlib.net.file.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阻塞式HTTP下载：把一个URL完整写入临时文件，回调的key为URL
 */
final class HttpDownloader {

    /**
     * Never reset; create() returns a new instance on each call.
     */
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    static HttpDownloader create() {
        return new HttpDownloader();
    }

    /**
     * Runs on the calling thread until the body is read, fails or is cancelled. onOK is reported
     * only when every byte of a known length arrived; a cancelled download reports nothing.
     */
    void download(Request request) {
        DownloadListener listener = request.listener;
        String key = request.url;
        listener.onStart(key);
        File file = new File(request.tempPath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long received = 0;
        // 0 when the Builder was given no fileSize, which this method treats as an unknown length.
        long total = request.fileSize;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // getResponseCode sends the request and blocks until the headers arrive. Any status
            // other than 200, such as 206 or 404, becomes an IOException and ends in onFail below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The server's length wins over the caller's estimate.
            if (connection.getContentLengthLong() > 0) {
                total = connection.getContentLengthLong();
            }
            listener.onGetLength(key, total);
            // FileOutputStream truncates the temp file, so each download starts at byte 0 and
            // overwrites any earlier partial file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // The flag is checked before every read, so a cancel between chunks stops after
                // the current buffer of up to 8192 bytes. A cancel during a blocked read ends that
                // read through the disconnect in cancel(), and the read then fails with an
                // exception.
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    received += n;
                    // The running total, not the chunk size: three full reads report 8192, then
                    // 16384, then 24576.
                    listener.onProgress(key, received);
                }
            }
            if (!cancelled) {
                // Worked cases: a server length of 1000 with 1000 bytes read gives onOK, and 900
                // bytes read gives onFail. With no server length and fileSize 0, total stays 0, so
                // any byte count passes. With no server length and fileSize 500, exactly 500 bytes
                // are needed.
                if (total <= 0 || received == total) {
                    listener.onOK(key);
                } else {
                    listener.onFail(key, request.tempPath);
                }
            }
        } catch (Exception e) {
            // Failures caused by cancel()'s disconnect land here and are not reported, so a
            // cancelled download stays silent.
            if (!cancelled) {
                listener.onFail(key, request.tempPath);
            }
        } finally {
            // Also runs when opening or the request failed; the field is null only if
            // openConnection never returned on any call to this instance.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Called from another thread; dropping the connection ends a blocked read.
     */
    void cancel() {
        cancelled = true;
        // Reads the volatile field once, so the null check and the disconnect act on the same
        // connection even while download is assigning it.
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    static final class Request {

        final String url;
        final String tempPath;
        final DownloadListener listener;
        final long fileSize;

        private Request(Builder builder) {
            url = builder.url;
            tempPath = builder.tempPath;
            listener = builder.listener;
            fileSize = builder.fileSize;
        }

        static final class Builder {

            private final String url;
            private final String tempPath;
            private DownloadListener listener;
            private long fileSize;

            Builder(String url, String tempPath) {
                this.url = url;
                this.tempPath = tempPath;
            }

            Builder listener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            Builder fileSize(long fileSize) {
                this.fileSize = fileSize;
                return this;
            }

            Request build() {
                return new Request(this);
            }
        }
    }
}
