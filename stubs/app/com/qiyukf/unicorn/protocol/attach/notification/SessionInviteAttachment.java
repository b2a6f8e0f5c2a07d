// Stand-in for the SDK's invitation to a session (cmd 502).
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class SessionInviteAttachment extends CustomNotificationContent {

    public SessionInviteAttachment() {
        super(502);
    }
}
