// Stand-in for the SDK's bot template for a promotion.
package com.qiyukf.unicorn.protocol.attachment.bot.template;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

import org.json.JSONObject;

public class ActivityTemplate extends CustomNotificationContent {

    public ActivityTemplate(JSONObject json) {
        super(json);
    }

    public String getImage() {
        return str("image");
    }

    public String getLabel() {
        return str("label");
    }

    public ActionListTemplate.Action getAction() {
        return obj("action", ActionListTemplate.Action::new);
    }
}
