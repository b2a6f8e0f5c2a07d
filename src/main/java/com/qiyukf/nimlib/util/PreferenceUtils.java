/*
 * Writes single preference values. Before Gingerbread, where apply does not exist, it commits
 * synchronously; on later versions it applies asynchronously.
 */
package com.qiyukf.nimlib.util;

import android.content.SharedPreferences;
import android.os.Build;

public final class PreferenceUtils {

  public static void applyEditor(SharedPreferences.Editor editor) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
      editor.commit();
      return;
    }

    editor.apply();
  }

  /**
   * Each helper opens a fresh editor, so several values written this way are separate writes and
   * not one atomic batch.
   */
  public static void putInt2(SharedPreferences preferences, String key, int value) {
    applyEditor(preferences.edit().putInt(key, value));
  }

  public static void putLong2(SharedPreferences preferences, String key, long value) {
    applyEditor(preferences.edit().putLong(key, value));
  }

  public static void putString2(SharedPreferences preferences, String key, String value) {
    applyEditor(preferences.edit().putString(key, value));
  }

  public static void putBoolean2(SharedPreferences preferences, String key, boolean value) {
    applyEditor(preferences.edit().putBoolean(key, value));
  }
}
