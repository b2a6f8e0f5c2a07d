// Stand-in for the SDK's bot template with a list of action buttons.
package com.qiyukf.unicorn.protocol.attachment.bot.template;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attach.JsonBean;

import org.json.JSONObject;

import java.util.List;

public class ActionListTemplate extends CustomNotificationContent {

    /** A button or link; also the action of the other templates. */
    public static class Action extends JsonBean {

        public Action(JSONObject json) {
            super(json);
        }

        public String getLabel() {
            return str("label");
        }

        /** "url" opens target as a link; anything else is sent to the bot. */
        public String getType() {
            return str("type");
        }

        public String getTarget() {
            return str("target");
        }

        public String getParams() {
            return str("params");
        }
    }

    public ActionListTemplate(JSONObject json) {
        super(json);
    }

    public String getLabel() {
        return str("label");
    }

    public List<Action> getActions() {
        return list("actions", Action::new);
    }
}
