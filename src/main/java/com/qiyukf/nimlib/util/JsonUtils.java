/*
 * Wraps org.json calls so they tolerate null. The put helpers ignore any exception, the getters
 * return null or zero for a null container and otherwise use the opt methods, and the parse
 * helpers return null for empty or malformed text.
 */
package com.qiyukf.nimlib.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

  /**
   * If put throws, for example on a null key, the error is ignored and the object is left
   * unchanged. A null value removes the key.
   */
  public static final void putString(JSONObject json, String key, String value) {
    try {
      json.put(key, value);
    } catch (Exception e) {
    }
  }

  public static final void putInt(JSONObject json, String key, int value) {
    try {
      json.put(key, value);
    } catch (Exception e) {
    }
  }

  public static final void putLong(JSONObject json, String key, long value) {
    try {
      json.put(key, value);
    } catch (Exception e) {
    }
  }

  /**
   * Non-finite doubles make put throw, so they are dropped without notice.
   */
  public static final void putObject(JSONObject json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (Exception e) {
    }
  }

  /**
   * optString returns "" for a missing index, so null means only that the array itself is null.
   */
  public static final String getString(JSONArray jsonArray, int index) {
    return ((jsonArray != null) ? jsonArray.optString(index) : null);
  }

  /**
   * Returns null both when the key is absent and when the object is null.
   */
  public static final String getStringOrNull(JSONObject json, String key) {
    return ((json != null) ? json.optString(key, null) : null);
  }

  /**
   * A missing key gives NaN from optDouble, while a null object gives 0.0.
   */
  public static final double getDouble(JSONObject json, String key) {
    return ((json != null) ? json.optDouble(key) : 0.0D);
  }

  /**
   * A missing or non-numeric value gives 0.
   */
  public static final int getInt(JSONObject json, String key) {
    return ((json != null) ? json.optInt(key) : 0);
  }

  public static final long getLong(JSONObject json, String key) {
    return ((json != null) ? json.optLong(key) : 0L);
  }

  /**
   * Empty input and a parse failure both return null, so callers cannot tell the two apart.
   */
  public static final JSONArray parseJsonArray(String jsonStr) {
    JSONArray jsonArray = null;
    try {
      jsonArray = (TextUtils.isEmpty(jsonStr)) ? null : new JSONArray(jsonStr);
    } catch (Exception e) {
    }
    return jsonArray;
  }

  public static final JSONObject parseJsonObject(String jsonStr) {
    JSONObject json = null;
    try {
      json = (TextUtils.isEmpty(jsonStr)) ? null : new JSONObject(jsonStr);
    } catch (Exception e) {
    }
    return json;
  }

  public static final JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
    return ((jsonArray != null) ? jsonArray.optJSONObject(index) : null);
  }

  public static final JSONObject getJsonObject(JSONObject json, String key) {
    return ((json != null) ? json.optJSONObject(key) : null);
  }

  public static final JSONArray getJsonArray(JSONObject json, String key) {
    return ((json != null) ? json.optJSONArray(key) : null);
  }
}
