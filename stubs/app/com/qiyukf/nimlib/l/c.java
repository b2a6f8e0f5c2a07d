// Stand-in for the SDK's JSON helper.
package com.qiyukf.nimlib.l;

import org.json.JSONObject;

public final class c {

    /** The string at key, or null when the object or the key is missing. */
    public static String d(JSONObject json, String key) {
        return json != null ? json.optString(key, null) : null;
    }
}
