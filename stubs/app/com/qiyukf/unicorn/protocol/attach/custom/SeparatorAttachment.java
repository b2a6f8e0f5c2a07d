// Stand-in for the SDK's SeparatorAttachment message type.
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class SeparatorAttachment extends CustomNotificationContent {

    public SeparatorAttachment() {
        super(0);
    }
}
