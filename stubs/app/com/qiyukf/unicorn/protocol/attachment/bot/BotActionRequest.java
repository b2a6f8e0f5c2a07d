// Stand-in for the SDK's bot request, e.g. the next page of an order list (cmd 124).
package com.qiyukf.unicorn.protocol.attachment.bot;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class BotActionRequest extends CustomNotificationContent {

    public BotActionRequest() {
        super(124);
    }

    public void setTarget(String target) {
        put("target", target);
    }

    public void setParams(String params) {
        put("params", params);
    }
}
