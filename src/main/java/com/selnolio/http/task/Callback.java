/*
 * Receives the results of a request typed as T. Each handle method forwards to the matching on
 * hook. With HttpEnv.DEBUG set, exceptions from a hook propagate; otherwise they are swallowed.
 */
package com.selnolio.http.task;

import com.selnolio.http.HttpEnv;

public abstract class Callback<T> {

    public final void handleCache(T response) {
        if (HttpEnv.DEBUG) {
            onCache(response);
        } else {
            try {
                onCache(response);
            } catch (Exception ignore) {
            }
        }
    }

    public final void handleError(int errorCode, String errorMsg) {
        if (HttpEnv.DEBUG) {
            onError(errorCode, errorMsg);
        } else {
            try {
                onError(errorCode, errorMsg);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Calls the two-argument onResult before the one-argument form. Outside DEBUG, an exception in
     * the first skips the second.
     */
    public final void handleResult(T response, boolean cache) {
        if (HttpEnv.DEBUG) {
            onResult(response, cache);
            onResult(response);
        } else {
            try {
                onResult(response, cache);
                onResult(response);
            } catch (Exception ignore) {
            }
        }
    }

    public final void handleResult(T response) {
        handleResult(response, false);
    }

    public void onCache(T response) {

    }

    public abstract void onError(int errorCode, String errorMsg);

    public void onResult(T response, boolean cache) {

    }

    public void onResult(T response) {

    }

    public void onProgress(long downloadSize, long fileSize) {

    }


}
