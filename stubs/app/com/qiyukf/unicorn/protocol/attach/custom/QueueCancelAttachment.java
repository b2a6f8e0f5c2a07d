// Stand-in for the SDK's request to leave the queue (cmd 16).
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class QueueCancelAttachment extends CustomNotificationContent {

    public QueueCancelAttachment() {
        super(16);
    }

    public void setAppKey(String appKey) {
        put("appKey", appKey);
    }
}
