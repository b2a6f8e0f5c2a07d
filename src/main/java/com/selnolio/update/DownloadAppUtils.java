/*
 * Runs one APK download at a time. The static id is set when the request is queued, and it is
 * checked and cleared by a one-shot completion receiver registered on the application context. It
 * is also reset if queuing throws. On completion the download's status is queried: only a
 * successful download opens the installer, and any other outcome shows a failure toast.
 */
package com.selnolio.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.selnolio.client.comm.UpdateHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.util.LoggerHelper;

import java.io.File;

/**
 * Downloads the new APK with the system DownloadManager into UpdateHelper.getApkDownloadPath()
 * and, once ACTION_DOWNLOAD_COMPLETE reports it finished, opens the package installer on it.
 */
public class DownloadAppUtils {
    /**
     * Passed to FileProvider.getUriForFile, which resolves the APK only if a provider with exactly
     * this authority is declared.
     */
    private static final String AUTHORITY = "com.selnolio.ui.fileProvider";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Id of the running download; a second call while it runs is ignored.
     */
    private static long sDownloadId = -1;

    /**
     * An empty url, or a call made while an id is still held, returns with no message. The
     * notification stays visible during the download and after it completes.
     */
    public static void downloadForAutoInstall(Context context, String url, String fileName, String notificationTitle) {
        if (TextUtils.isEmpty(url) || sDownloadId != -1) {
            return;
        }
        // The application context outlives the caller, so the receiver registered below stays
        // valid after an Activity caller finishes.
        final Context appContext = context.getApplicationContext();
        try {
            File dir = new File(UpdateHelper.getApkDownloadPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File apk = new File(dir, fileName);
            // DownloadManager would otherwise write "name-1.apk" next to an old copy.
            if (apk.exists()) {
                apk.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(notificationTitle);
            request.setMimeType(APK_MIME);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(apk));
            final DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is stored before the receiver exists, and any broadcast that carries a
            // different id is ignored.
            sDownloadId = manager.enqueue(request);
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // ACTION_DOWNLOAD_COMPLETE is sent for any finished download, so the id check
                    // filters out downloads this class did not start.
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (id != sDownloadId) {
                        return;
                    }
                    // Cleared first so that a later call can start a new download even if the
                    // install fails. The receiver unregisters itself because it is needed only
                    // once.
                    sDownloadId = -1;
                    appContext.unregisterReceiver(this);
                    // The broadcast also fires for failed downloads, so the stored row's status
                    // decides what happens next.
                    if (isSuccessful(manager, id)) {
                        installApk(appContext, apk);
                    } else {
                        ToastHelper.showShort("下载失败");
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            // Reset so that a failed enqueue or registration does not block every later call.
            sDownloadId = -1;
            LoggerHelper.e(e);
            ToastHelper.showShort("下载失败");
        }
    }

    /**
     * Returns false when no row matches the id, or when the status is anything other than
     * STATUS_SUCCESSFUL, for example STATUS_FAILED.
     */
    private static boolean isSuccessful(DownloadManager manager, long id) {
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            // Closed in finally, so the cursor is released on every path, including when query or
            // getInt throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * From N on the file is shared through VersionFileProvider, with a read grant.
     */
    private static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because this context is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, AUTHORITY, apk), APK_MIME);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
        }
        try {
            // If no activity can handle the intent, the failure is only logged and the user sees
            // no message.
            context.startActivity(intent);
        } catch (Exception e) {
            LoggerHelper.e(e);
        }
    }
}
