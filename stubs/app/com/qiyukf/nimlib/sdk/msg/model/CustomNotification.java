// Stand-in for the SDK's custom notification: a command attachment sent outside the message list.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class CustomNotification {

    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final long time;
    private final CustomNotificationContent attachment;

    public CustomNotification(String sessionId, SessionTypeEnum sessionType, long time, CustomNotificationContent attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
        this.attachment = attachment;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public CustomNotificationContent getAttachment() {
        return attachment;
    }
}
