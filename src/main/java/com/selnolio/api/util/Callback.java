/*
 * Delivers an asynchronous result, error or cached result in two stages: an onHandle method runs
 * the matching background hook on the calling thread, then posts a message to a Handler on the
 * main looper, which calls the matching onUI method there. In DEBUG builds exceptions from hooks
 * propagate. Otherwise each hook call is wrapped and its exceptions are dropped, so a failing hook
 * does not stop the UI stage.
 */
package com.selnolio.api.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnolio.api.ApiEnv;
import com.selnolio.api.result.RootResult;

public abstract class Callback<T> {
    private static final int WHAT_RESULT = 1;
    private static final int WHAT_ERROR = 2;
    private static final int WHAT_CACHE = 3;
    /**
     * Bound to the main looper at construction, so a Callback may be created on any thread and its
     * onUI methods still run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RESULT:
                    if (ApiEnv.DEBUG)
                        onUIResult((RootResult<T>) msg.obj);
                    else
                        try {
                            onUIResult((RootResult<T>) msg.obj);
                        } catch (Exception e) {
                        }
                    break;

                case WHAT_ERROR:
                    if (ApiEnv.DEBUG)
                        onUIError(msg.arg1, (String) msg.obj);
                    else
                        try {
                            onUIError(msg.arg1, (String) msg.obj);
                        } catch (Exception e) {
                        }
                    break;

                case WHAT_CACHE:
                    if (ApiEnv.DEBUG)
                        onUICache((RootResult<T>) msg.obj);
                    else
                        try {
                            onUICache((RootResult<T>) msg.obj);
                        } catch (Exception e) {
                        }
                    break;
            }
        }
    };

    public abstract void onUIResult(RootResult<T> result);

    public abstract void onUIError(int errorCode, String strError);

    final void onHandleCache(RootResult<T> result) {
        // In DEBUG an exception from onCache escapes here and the message below is never sent, so
        // the UI stage is skipped; the same holds for onHandleError and onHandleResult.
        if (ApiEnv.DEBUG)
            onCache(result);
        else
            try {
                onCache(result);
            } catch (Exception e) {
            }
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_CACHE, result));
    }

    final void onHandleError(int errorCode, String strError) {
        if (ApiEnv.DEBUG)
            onError(errorCode, strError);
        else
            try {
                onError(errorCode, strError);
            } catch (Exception e) {
            }
        // The error code rides in arg1 and the text in obj, matching how the WHAT_ERROR case
        // unpacks them.
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_ERROR, errorCode, 0,
                strError));
    }

    final void onHandleResult(RootResult<T> result) {
        if (ApiEnv.DEBUG)
            onResult(result);
        else
            try {
                onResult(result);
            } catch (Exception e) {
            }
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_RESULT, result));
    }

    public void onCache(RootResult<T> result) {
    }

    public void onResult(RootResult<T> result) {
    }

    public void onError(int errorCode, String strError) {
    }

    public void onUICache(RootResult<T> result) {
    }

}
