/*
 * Keeps a registry of in-flight API calls, grouped under an int key and split by response type
 * (JSON or String), so a whole group can be cancelled at once. Calls are held through
 * WeakReference, so the registry does not keep a finished call from being garbage collected. Every
 * method is static synchronized on the class, so registering and cancelling from different threads
 * do not interleave.
 */
package com.selnolio.client.comm;

import android.util.SparseArray;

import com.selnolio.api.IApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApiManager {

    /**
     * Maps a group key to every call registered under it; SparseArray avoids boxing the int keys.
     */
    private static final SparseArray<List<WeakReference<IApi<JSONObject>>>> JSON_APIS;
    private static final SparseArray<List<WeakReference<IApi<String>>>> STRING_APIS;

    static {
        JSON_APIS = new SparseArray();
        STRING_APIS = new SparseArray();
    }

    synchronized static void cancelJsonApis(int key) {
        List<WeakReference<IApi<JSONObject>>> list = (List) JSON_APIS.get(key);
        if (list != null) {
            // Collected calls give a null reference and are skipped, because there is nothing left
            // to cancel.
            for (WeakReference<IApi<JSONObject>> ref : list) {
                IApi<JSONObject> api = (IApi) ref.get();
                if (api != null) {
                    api.cancel();
                }
            }
        }
        // The key is removed even when no list existed, so later registrations under the same key
        // start a fresh list.
        JSON_APIS.remove(key);
    }

    synchronized static void cancelStringApis(int key) {
        List<WeakReference<IApi<String>>> list = (List) STRING_APIS.get(key);
        if (list != null) {
            for (WeakReference<IApi<String>> ref : list) {
                IApi<String> api = (IApi) ref.get();
                if (api != null) {
                    api.cancel();
                }
            }
        }
        STRING_APIS.remove(key);
    }

    public synchronized static void registerJsonApi(int key, IApi<JSONObject> api) {
        List<WeakReference<IApi<JSONObject>>> list = (List) JSON_APIS.get(key);
        if (list == null) {
            list = new ArrayList();
            // append behaves like put when the key is not larger than the existing keys, so any
            // key order is accepted.
            JSON_APIS.append(key, list);
        }
        // Registering the same call twice adds two references, so cancel would be called on it
        // twice.
        list.add(new WeakReference(api));
    }

    public synchronized static void registerStringApi(int key, IApi<String> api) {
        List<WeakReference<IApi<String>>> list = (List) STRING_APIS.get(key);
        if (list == null) {
            list = new ArrayList();
            STRING_APIS.append(key, list);
        }
        list.add(new WeakReference(api));
    }
}
