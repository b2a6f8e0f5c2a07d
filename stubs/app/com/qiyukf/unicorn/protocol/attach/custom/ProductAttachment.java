// Stand-in for the SDK's ProductAttachment message type.
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class ProductAttachment extends CustomNotificationContent {

    public ProductAttachment() {
        super(0);
    }
}
