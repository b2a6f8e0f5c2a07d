// Stand-in for the SDK's bot action: what a tapped card asks the bot to do.
package com.qiyukf.unicorn.protocol.attachment.bot;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class BotActionInfo extends CustomNotificationContent {

    public BotActionInfo() {
        super(0);
    }

    public void setTarget(String target) {
        put("target", target);
    }

    public void setParams(String params) {
        put("params", params);
    }

    public void setTemplateId(String templateId) {
        put("templateId", templateId);
    }
}
