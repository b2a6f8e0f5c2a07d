/*
 * Downloads an update package inside a started service and shows its progress in a status bar
 * notification. downloadApk packs a VersionResult into an intent, and onStartCommand reads it back
 * and calls downlaodApk. That method starts a ProgressTask on the ThreadPool and an
 * ApiFileDownload whose callbacks feed progress into the task. The task redraws the notification
 * once a second from the latest value until it is stopped. On success the same notification id is
 * reused for a tap-to-install entry, and destroying the service cancels it.
 */
package com.selnolio.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.selnolio.api.impl.ApiFileDownload;
import com.selnolio.api.result.VersionResult;
import com.selnolio.client.comm.AppContext;
import com.selnolio.client.comm.UpdateHelper;
import com.selnolio.http.task.Callback;
import com.selnolio.ui.R;
import com.selnolio.util.ThreadPool;

import java.io.File;

public class ApkDownloadService extends Service {
    /**
     * One id shared by the progress and install notifications, so each post replaces the previous
     * one.
     */
    private static final int UPDATE_NOTIFY_ID = 1001001;
    private VersionResult mResult;
    private ProgressTask mProgressTask;
    private NotificationCompat.Builder mNtfBuilder;
    private NotificationManager mNotificationManager;
    private boolean mAutoDownload;
    private boolean mDownloading;

    /**
     * The "data" key must match the one read in onStartCommand; the result travels as a
     * Serializable extra.
     */
    public static void downloadApk(VersionResult result) {
        Intent intent = new Intent(AppContext.getContext(), ApkDownloadService.class);
        intent.putExtra("data", result);
        AppContext.getContext().startService(intent);
    }

    /**
     * Polls at a fixed one-second interval instead of redrawing on every download callback, which
     * limits notification updates. Progress is written by the download callbacks and read by the
     * pool thread.
     */
    private class ProgressTask implements Runnable {
        private int mProgress;
        private volatile boolean mStop;
        private static final long DURATION = 1000;

        /**
         * Builds a fresh builder on each tick and keeps it in mNtfBuilder, which the install
         * notification later reuses.
         */
        private void updateNotification(int progress) {
            mNtfBuilder = new NotificationCompat.Builder(getApplicationContext());
            mNtfBuilder.setAutoCancel(true);
            mNtfBuilder.setContentTitle(getString(R.string.update_notif));
            mNtfBuilder.setContentText(progress + "%");
            // At 0, including an unknown total length, the bar is shown as indeterminate rather
            // than empty.
            if (progress == 0) {
                mNtfBuilder.setProgress(100, progress, true);
            } else {
                mNtfBuilder.setProgress(100, progress, false);
            }
            mNtfBuilder.setSmallIcon(R.mipmap.icon_selnolio);
            Notification notification = mNtfBuilder.build();
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(UPDATE_NOTIFY_ID, notification);
        }

        @Override
        public void run() {
            // Progress is clamped to 100 elsewhere, so in practice the loop ends only when
            // stopThread sets mStop.
            while (!mStop && mProgress <= 100) {
                updateNotification(mProgress);
                SystemClock.sleep(DURATION);
            }
            if (mProgress == 100) {
                mStop = true;
            }
        }

        public void stopThread() {
            mStop = true;
        }

        public void updateProgress(int progress) {
            this.mProgress = progress;
        }
    }

    private void cleanNotification(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(UPDATE_NOTIFY_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start carrying "data" begins a new download, replacing the current progress task.
        if (intent != null && intent.getExtras().containsKey("data")) {
            mResult = (VersionResult) intent.getSerializableExtra("data");
            if (mResult != null) {
                downlaodApk(this.mResult.mDownLoadUrl, UpdateHelper.getApkDownloadPath());
            }
        }
        // The system will not restart the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops any previous ProgressTask first so that two pollers never write the same notification
     * id.
     */
    private void downlaodApk(String url, String path) {
        mDownloading = true;
        if (mProgressTask != null) {
            mProgressTask.stopThread();
            mProgressTask = null;
        }
        mProgressTask = new ProgressTask();
        ThreadPool.execute(mProgressTask);

        ApiFileDownload task = new ApiFileDownload(url, path);
        task.excute(getApplicationContext(), new Callback<File>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                if (mProgressTask != null) {
                    mProgressTask.stopThread();
                    mProgressTask = null;
                }
            }

            @Override
            public void onProgress(long current, long count) {
                int progress;
                // Negative or zero totals give 0, which shows as an indeterminate bar.
                if (count <= 0 || current < 0) {
                    progress = 0;
                } else {
                    // Multiplying as long before the division keeps precision and avoids overflow;
                    // for example, 5242880 of 10485760 bytes gives 50.
                    progress = (int) (current * 100 / count);
                    if (progress > 100) {
                        progress = 100;
                    }
                }
                if (mProgressTask != null) {
                    mProgressTask.updateProgress(progress);
                }
            }

            @Override
            public void onResult(File file) {
                // The poller is stopped before the install notification is posted, so it does not
                // keep redrawing progress.
                if (mProgressTask != null) {
                    mProgressTask.stopThread();
                    mProgressTask = null;
                }
                showInstallNotificationUI(file);
            }
        });
    }


    /**
     * The install intent differs by platform level; this helper starts it directly from the given
     * context.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match a FileProvider declared with that authority, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(AppContext.getContext(), "com.selnolio.ui.fileProvider", file);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
        }
        context.startActivity(intent);
    }

    private void showInstallNotificationUI(File file) {
        // The downloaded File is treated as a directory, and a fixed file name is appended to it.
        file = new File(file, "app-release(1).apk");
        Log.e("tag", file.getAbsolutePath());

        // Normally reuses the builder left by the last progress tick; a new one is created only if
        // no tick ever ran.
        if (mNtfBuilder == null) {
            mNtfBuilder = new NotificationCompat.Builder(this);
        }
        mNtfBuilder.setContentTitle(getString(getApplicationInfo().labelRes))
                .setContentText("下载完成，点击安装")
                .setTicker("任务下载完成");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(AppContext.getContext(), "com.selnolio.ui.fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Request code 0 with no flags: a later call that matches this intent gets back the
        // existing PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        mNtfBuilder.setContentIntent(contentIntent);
        Notification notification = mNtfBuilder.build();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under UPDATE_NOTIFY_ID replaces the progress notification with the install
        // prompt.
        mNotificationManager.notify(UPDATE_NOTIFY_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes whichever notification is showing, including the install prompt, when the
        // service is destroyed.
        cleanNotification();
    }
}
