/*
 * Static helpers for reading a message's numeric type from its JSON extension, sending
 * notification content to a session, and reading the current session id with a fallback.
 */
package com.qiyukf.unicorn.message;

import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.config.SessionStore;
import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

import org.json.JSONObject;

public final class MessageHelper {

    public static int getMessageType(IMMessage message) {
        JSONObject jsonObject = message.getExtension();
        // No extension gives type 0; optInt also returns 0 when "type" is absent or not numeric,
        // so 0 covers both cases.
        if (jsonObject == null) {
            return 0;
        }
        return jsonObject.optInt("type");
    }

    public static InvocationFuture<Void> sendNotification(CustomNotificationContent content, String sessionId,
                                                          boolean important) {
        CustomNotification notification = MessageBuilder.createCustomNotification(content, sessionId);
        // The flag only picks regular versus important sending; either way the future is returned
        // so the caller can attach a callback.
        if (!important) {
            return NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
        return NIMClient.getService(MsgService.class).sendImportantNotification(notification);
    }

    public static String getCurrentSessionId() {
        String sessionId = SessionStore.getCurrentSessionId();
        // Null and empty stored ids both become "-1", so callers never get null.
        if (TextUtils.isEmpty(sessionId)) {
            return "-1";
        }
        return sessionId;
    }
}
