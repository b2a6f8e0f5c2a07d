/*
 * Download callbacks: int progress, then a File on success or a failure.
 */
package com.selnolio.versionchecklib.callback;

import java.io.File;

public interface DownloadListener {
    void onCheckerDownloading(int progress);

    void onCheckerDownloadSuccess(File file);

    void onCheckerDownloadFail();
}
