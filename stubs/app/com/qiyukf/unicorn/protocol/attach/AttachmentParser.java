// Stand-in for the SDK's attachment parser: file attachments by message type, the rest by "cmd".
package com.qiyukf.unicorn.protocol.attach;

import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.LocalMessageInfo;
import com.qiyukf.unicorn.protocol.attach.notification.QueueStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionInviteAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionResponseAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionStartAttachment;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AttachmentParser {

    private static final AttachmentParser instance = new AttachmentParser();
    private static final Map<Integer, Class<? extends CustomNotificationContent>> types = new HashMap<>();

    static {
        for (Class<? extends CustomNotificationContent> type : java.util.Arrays.asList(SessionResponseAttachment.class,
                QueueStatusAttachment.class, LocalMessageInfo.class, SessionStartAttachment.class,
                SessionInviteAttachment.class)) {
            try {
                types.put(type.newInstance().getType(), type);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static AttachmentParser getInstance() {
        return instance;
    }

    /** null for malformed JSON or an unknown command. */
    public MsgAttachment parse(int msgType, String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (msgType == MsgTypeEnum.file.getValue()) {
                return new FileAttachment(json);
            }
            Class<? extends CustomNotificationContent> type = types.get(json.optInt("cmd"));
            if (type == null) {
                return null;
            }
            CustomNotificationContent content = type.newInstance();
            content.json = json;
            return content;
        } catch (Exception e) {
            return null;
        }
    }
}
