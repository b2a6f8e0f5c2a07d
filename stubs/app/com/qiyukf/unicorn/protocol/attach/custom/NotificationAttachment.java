// Stand-in for the SDK's NotificationAttachment message type.
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class NotificationAttachment extends CustomNotificationContent {

    public NotificationAttachment() {
        super(0);
    }
}
