// Stand-in for the SDK's receipt for a session message (cmd 4).
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class SessionNotifyAttachment extends CustomNotificationContent {

    public SessionNotifyAttachment(String sessionId, int flag) {
        super(4);
        put("msgSessionId", sessionId);
        put("flag", flag);
    }
}
