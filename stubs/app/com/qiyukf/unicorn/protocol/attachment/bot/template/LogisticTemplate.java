// Stand-in for the SDK's bot template for shipment tracking.
package com.qiyukf.unicorn.protocol.attachment.bot.template;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attach.JsonBean;

import org.json.JSONObject;

import java.util.List;

public class LogisticTemplate extends CustomNotificationContent {

    public static class Transport extends JsonBean {

        public Transport(JSONObject json) {
            super(json);
        }

        public String getMessage() {
            return str("message");
        }

        public String getTime() {
            return str("time");
        }
    }

    public LogisticTemplate(JSONObject json) {
        super(json);
    }

    public String getLabel() {
        return str("label");
    }

    public ActionListTemplate.Action getTitle() {
        return obj("title", ActionListTemplate.Action::new);
    }

    public List<Transport> getTransports() {
        return list("transports", Transport::new);
    }

    /** null when there is no "more" link */
    public ActionListTemplate.Action getAction() {
        return obj("action", ActionListTemplate.Action::new);
    }
}
