/*
 * Shows short or long toasts from any thread by posting to the UI handler. One shared Toast is
 * reused, so a new message replaces the text and duration of the previous one instead of stacking.
 * init must run before the first message, because the first Toast is created from the stored
 * application context.
 */
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.qiyukf.nimlib.common.handler.HandlerProvider;

public final class ToastUtil {

    private static Context appContext = null;

    private static Handler handler = null;
    /**
     * Created lazily by the first message and reused for every later one; it is only touched from
     * runnables posted to the UI handler.
     */
    private static Toast toast = null;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The message is captured as final so the runnable can read it when it later runs on the UI
     * thread.
     */
    public static void showShort(final String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    /**
     * The Toast resolves resId itself, so it must name a string resource.
     */
    public static void showShort(final int resId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(resId);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    public static void showLong(final String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
                } else {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });
    }

    public static void showLong(final int resId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(appContext, resId, Toast.LENGTH_LONG);
                } else {
                    toast.setText(resId);
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });
    }

    /**
     * Fetched once on first use and cached, so later calls return the same handler.
     */
    private static Handler getHandler() {
        if (handler == null) {
            handler = HandlerProvider.getUiHandler();
        }
        return handler;
    }

}
