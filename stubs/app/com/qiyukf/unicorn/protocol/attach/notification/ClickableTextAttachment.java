// Stand-in for the SDK's clickable text message type.
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

import org.json.JSONObject;

public class ClickableTextAttachment extends CustomNotificationContent {

    protected ClickableTextAttachment(JSONObject json) {
        super(json);
    }
}
