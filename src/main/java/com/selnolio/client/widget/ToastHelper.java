/*
 * Shows short toasts through one shared Toast built on the application context. Calls from other
 * threads are posted to the main looper, so mToast is only created and changed on the main thread.
 */
package com.selnolio.client.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolio.client.comm.AppContext;

/**
 * Short toasts on the application context, so they still show after the calling activity has
 * finished. One Toast is reused: a new message replaces the one on screen instead of queueing.
 */
public class ToastHelper {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread called
     * showShort.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;

    public static void showShort(int resId) {
        showShort(AppContext.getContext().getText(resId));
    }

    /**
     * Empty text (e.g. a server message that is missing) shows nothing. Callable from any thread.
     */
    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown at once, with no posting delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(CharSequence text) {
        if (mToast == null) {
            // Created on first use; later calls only change its text and show it again.
            mToast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
