/*
 * Keeps an app key and a YSFOptions object in one file under the app's private data directory,
 * using Java object streams. save writes the key as a UTF string and then the options object, and
 * load reads them back in that same order. Both are synchronized on the class, so one process
 * never reads and writes the file at the same time. Failures are printed rather than thrown.
 */
package com.qiyukf.unicorn.config;

import android.content.Context;

import com.qiyukf.unicorn.api.YSFOptions;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SavedOptions implements Serializable {

    private String appKey;
    private YSFOptions options;

    private SavedOptions(String appKey, YSFOptions options) {
        this.appKey = appKey;
        this.options = options;
    }

    /**
     * Any failure, such as a missing file, a truncated stream or a class mismatch, is printed and
     * returns null instead of a partial object.
     */
    public static synchronized SavedOptions load(Context context) {
        FileInputStream fis = null;
        SavedOptions ret = null;

        try {
            fis = new FileInputStream(getStoragePath(context));
            ObjectInputStream ois = new ObjectInputStream(fis);
            String appKey = ois.readUTF();
            YSFOptions options = (YSFOptions) ois.readObject();

            ret = new SavedOptions(appKey, options);
        } catch (Throwable t) {
            t.printStackTrace();

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Overwrites any earlier file. A null appKey makes writeUTF throw a NullPointerException,
     * which is caught and printed here.
     */
    public static synchronized void save(Context context, String appKey, YSFOptions options) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(getStoragePath(context));
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeUTF(appKey);
            oos.writeObject(options);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file sits directly in the application's data directory, so no storage permission is
     * needed.
     */
    private static String getStoragePath(Context context) {
        return context.getApplicationInfo().dataDir + "/unicorn#cheese#";
    }

    public final String getAppKey() {
        return appKey;
    }

    public final YSFOptions getOptions() {
        return options;
    }
}
