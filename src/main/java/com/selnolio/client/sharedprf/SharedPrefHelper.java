/*
 * Static helpers over Android SharedPreferences, where callers name the preferences file and the
 * key. Each call fetches the file through the context returned by AppContext.getContext(), using
 * the one shared MODE. Every method is static synchronized on this class, so reads, writes and
 * clears from different threads run one at a time. The two-argument getters delegate to the
 * three-argument ones with defaults of false, 0, 0L or the empty string. Writes and clears go
 * through commit, which persists the change before returning.
 */
package com.selnolio.client.sharedprf;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.selnolio.client.comm.AppContext;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class SharedPrefHelper {

    /**
     * The mode passed to every getSharedPreferences call; it starts as MODE_PRIVATE and may gain
     * one more flag in the static block below.
     */
    private static int MODE = Context.MODE_PRIVATE;

    static {
        // On API level 11 or higher, bit 0x0004 is OR'd into the mode; on older releases plain
        // MODE_PRIVATE is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MODE = MODE | 0x0004;
        }
    }

    /**
     * Removes every key in the named file, but not the file itself; other files are untouched.
     */
    static synchronized void clear(String name) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        // The boolean result of commit is dropped, so callers cannot tell whether the clear was
        // persisted.
        sp.edit().clear().commit();
    }

    static synchronized boolean getBoolean(String name, String key) {
        return getBoolean(name, key, false);
    }

    static synchronized boolean getBoolean(String name, String key, boolean defaultValue) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        return sp.getBoolean(key, defaultValue);
    }

    static synchronized int getInt(String name, String key) {
        return getInt(name, key, 0);
    }

    static synchronized int getInt(String name, String key, int defaultValue) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        return sp.getInt(key, defaultValue);
    }

    static synchronized long getLong(String name, String key) {
        return getLong(name, key, 0l);
    }

    static synchronized long getLong(String name, String key, long defaultValue) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        return sp.getLong(key, defaultValue);
    }

    static synchronized String getString(String name, String key) {
        return getString(name, key, "");
    }

    static synchronized String getString(String name, String key, String defaultValue) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        return sp.getString(key, defaultValue);
    }

    static synchronized void save(String name, String key, int value) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        // Each save opens its own editor and commits just one key, so several saves are several
        // separate disk writes.
        sp.edit().putInt(key, value).commit();
    }

    static synchronized void save(String name, String key, long value) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        sp.edit().putLong(key, value).commit();
    }

    static synchronized void save(String name, String key, String value) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        sp.edit().putString(key, value).commit();
    }

    static synchronized void save(String name, String key, boolean value) {
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences(name, MODE);
        sp.edit().putBoolean(key, value).commit();
    }
}
