// Stand-in helper for the SDK's attachment beans: a bean read from and written to one JSON object.
package com.qiyukf.unicorn.protocol.attach;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonBean {

    /** Builds a nested bean from its JSON. */
    protected interface Maker<T> {
        T make(JSONObject json);
    }

    protected JSONObject json;

    protected JsonBean(JSONObject json) {
        this.json = json;
    }

    /** Nested beans are stored as their JSON. */
    protected final void put(String key, Object value) {
        try {
            json.put(key, value instanceof JsonBean ? ((JsonBean) value).json : value);
        } catch (JSONException e) {
            // only non-finite numbers fail
        }
    }

    /** null when the key is missing */
    protected final String str(String key) {
        return json.optString(key, null);
    }

    protected final <T> T obj(String key, Maker<T> maker) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? maker.make(value) : null;
    }

    /** Empty, never null, when the key is missing. */
    protected final <T> List<T> list(String key, Maker<T> maker) {
        List<T> items = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            items.add(item != null ? maker.make(item) : null);
        }
        return items;
    }
}
