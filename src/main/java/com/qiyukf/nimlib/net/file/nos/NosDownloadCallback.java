/*
 * Receives the progress of a NOS download and how it ended: success with the URL, a failure code,
 * or cancellation.
 */
package com.qiyukf.nimlib.net.file.nos;

/**
 * NOS下载结果回调，调用线程不确定
 */
public interface NosDownloadCallback {

    void onSuccess(String url);

    /**
     * @param code 408 when no token could be had, 1000 when the transfer could not start,
     *             otherwise the NOS error code
     */
    void onFail(int code);

    void onCancel();

    void onProgress(long current, long total);
}
