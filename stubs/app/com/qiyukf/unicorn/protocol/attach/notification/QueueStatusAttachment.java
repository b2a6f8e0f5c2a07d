// Stand-in for the SDK's queue status update (cmd 15).
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class QueueStatusAttachment extends CustomNotificationContent {

    public QueueStatusAttachment() {
        super(15);
    }

    public int getCode() {
        return json.optInt("code");
    }

    public long getQueueTime() {
        return json.optLong("queueTime");
    }

    public int getQueuePosition() {
        return json.optInt("queuePosition");
    }

    public boolean isQueueFlag() {
        return json.optBoolean("queueFlag");
    }

    public String getQueueGroup() {
        return str("queueGroup");
    }
}
