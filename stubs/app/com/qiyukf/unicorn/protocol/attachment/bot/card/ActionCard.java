// Stand-in for the SDK's card sent when a bot action button is tapped.
package com.qiyukf.unicorn.protocol.attachment.bot.card;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attachment.bot.BotActionInfo;

public class ActionCard extends CustomNotificationContent {

    public ActionCard() {
        super(121);
    }

    public void setLabel(String label) {
        put("label", label);
    }

    public String getTemplateId() {
        return "action";
    }

    public void setActionInfo(BotActionInfo info) {
        put("action", info);
    }
}
