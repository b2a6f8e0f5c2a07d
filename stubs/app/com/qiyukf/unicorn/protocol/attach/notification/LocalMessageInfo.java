// Stand-in for the SDK's session-closed notification (cmd 6).
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class LocalMessageInfo extends CustomNotificationContent {

    public LocalMessageInfo() {
        super(6);
    }

    /** 1 asks for a local evaluation message. */
    public int getStoreType() {
        return json.optInt("storeType");
    }

    public long getTimestamp() {
        return json.optLong("timestamp");
    }
}
