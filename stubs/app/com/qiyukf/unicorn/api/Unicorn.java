// Stand-in for the Qiyu customer-service SDK entry: no chat service exists, so it keeps state and opens a placeholder screen.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qiyukf.nimlib.common.handler.HandlerProvider;
import com.qiyukf.nimlib.message.RecentSession;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.util.PermissionUtil;
import com.qiyukf.unicorn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {

    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();
    private static int unreadCount;
    static ConsultSource source;

    /** The unread count follows the customer-service recent session. */
    private static final Observer<RecentSession> recentObserver = new Observer<RecentSession>() {
        @Override
        public void onEvent(RecentSession session) {
            setUnreadCount(session.getUnreadCount());
        }
    };

    /** Never throws: a failure is logged and leaves the service unavailable. */
    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        try {
            UnicornSdk.init(context, appKey, options, imageLoader);
            PermissionUtil.init(context);
            ToastUtil.init(context);
            com.qiyukf.nimlib.e.b.observe(RecentSession.class, recentObserver, true);
        } catch (RuntimeException e) {
            Log.e("Unicorn", "init failed", e);
        }
    }

    /** No messages arrive, so there is nothing to notify about. */
    public static void toggleNotification(boolean on) {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
        UnicornSdk.setUserInfo(userInfo);
    }

    public static void logout() {
        UnicornSdk.setUserInfo(null);
        setUnreadCount(0);
    }

    /** Answers from the device's network state. */
    public static boolean isServiceAvailable() {
        return com.qiyukf.nimlib.l.e.b(UnicornSdk.getContext());
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Unicorn.source = source;
        Intent intent = new Intent(context, ConsultActivity.class).putExtra(ConsultActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** add false removes the listener. */
    public static synchronized void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        listeners.remove(listener);
        if (add) {
            listeners.add(listener);
        }
    }

    public static synchronized int getUnreadCount() {
        return unreadCount;
    }

    /** Listeners hear of a change on the main thread. */
    private static void setUnreadCount(final int count) {
        final List<UnreadCountChangeListener> targets;
        synchronized (Unicorn.class) {
            if (count == unreadCount) {
                return;
            }
            unreadCount = count;
            targets = new ArrayList<>(listeners);
        }
        HandlerProvider.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UnreadCountChangeListener listener : targets) {
                    listener.onUnreadCountChange(count);
                }
            }
        });
    }
}
