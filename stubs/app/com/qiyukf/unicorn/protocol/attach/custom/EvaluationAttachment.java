// Stand-in for the SDK's EvaluationAttachment message type.
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class EvaluationAttachment extends CustomNotificationContent {

    public EvaluationAttachment() {
        super(50);
    }
}
