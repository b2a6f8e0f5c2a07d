// Stand-in for the SDK's message service: local messages live in memory; sends fail with 408 (no server).
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.e.b;
import com.qiyukf.nimlib.message.AttachmentFactory;
import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.protocol.attach.AttachmentParser;

import java.util.ArrayList;
import java.util.List;

public class MsgService {

    private final List<IMMessage> local = new ArrayList<>();

    /**
     * Nothing is downloaded in this stub, unlike the real SDK, which fetches the attachment file
     * from the server; the callback only ever gets the 408 failure.
     */
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return new Unanswered();
    }

    public AbortableFuture<Void> sendCustomNotification(CustomNotification notification) {
        return new Unanswered();
    }

    public AbortableFuture<Void> sendImportantNotification(CustomNotification notification) {
        return new Unanswered();
    }

    /** With notify, status observers hear of the message. */
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        synchronized (local) {
            local.add(message);
        }
        updateMessage(message, notify);
    }

    public IMMessage queryLastMessage(String sessionId, SessionTypeEnum sessionType) {
        synchronized (local) {
            for (int i = local.size() - 1; i >= 0; i--) {
                IMMessage message = local.get(i);
                if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
                    return message;
                }
            }
        }
        return null;
    }

    public void updateIMMessageStatus(IMMessage message, boolean notify) {
        updateMessage(message, notify);
    }

    /** Stored messages are the caller's objects, so only the notification is left to do. */
    public void updateMessage(IMMessage message, boolean notify) {
        if (notify) {
            b.a(message);
        }
    }

    public void registerCustomAttachmentParser(AttachmentParser parser) {
        AttachmentFactory.getInstance().setAttachmentParser(parser);
    }

    /** A call no server answers: the callback gets 408 at once. */
    private static final class Unanswered implements AbortableFuture<Void> {

        @Override
        public void setCallback(RequestCallbackWrapper<Void> callback) {
            if (callback != null) {
                callback.onResult(408, null, null);
            }
        }

        @Override
        public boolean abort() {
            return false;
        }
    }
}
