// Stand-in for the SDK's message factory; messages are the stand-in runtime class k.a.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.k.a;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public final class MessageBuilder {

    public static CustomNotification createCustomNotification(CustomNotificationContent content, String sessionId) {
        return new CustomNotification(sessionId, SessionTypeEnum.Ysf, System.currentTimeMillis(), content);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        a message = new a(sessionId, sessionType, MsgTypeEnum.custom.getValue());
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        a message = new a(sessionId, sessionType, MsgTypeEnum.text.getValue());
        message.setContent(text);
        return message;
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        a message = new a(sessionId, sessionType, MsgTypeEnum.undef.getValue());
        message.setTime(time);
        return message;
    }
}
