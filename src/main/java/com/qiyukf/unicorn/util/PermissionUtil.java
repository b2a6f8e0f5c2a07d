/*
 * Reports whether camera, storage or microphone runtime permissions are granted, using an
 * application context stored by init. Below API 23 every check returns true, since runtime
 * permission checks begin at that level. On newer APIs, every check made before init logs an error
 * and returns false.
 */
package com.qiyukf.unicorn.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public final class PermissionUtil {

    private static Context appContext = null;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean hasCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA);
    }

    private static boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (appContext != null) {
            return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED;
        }
        Log.e("PermissionUtil", "PermissionUtil is not initialized");
        return false;
    }

    /**
     * Storage counts as granted only when both read and write are granted; the write check is
     * skipped if read is denied.
     */
    public static boolean hasStoragePermission() {
        return checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasAudioPermission() {
        return checkPermission(Manifest.permission.RECORD_AUDIO);
    }

}
