/*
 * Callbacks for an APK download: progress, then the file or a failure.
 */
package com.selnolio.versionchecklib.callback;

import java.io.File;

/**
 * apk下载回调
 */

public interface APKDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(File apk);

    void onDownloadFail();

}
