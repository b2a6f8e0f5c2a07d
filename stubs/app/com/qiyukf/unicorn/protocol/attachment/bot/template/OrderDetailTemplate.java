// Stand-in for the SDK's bot template for one order.
package com.qiyukf.unicorn.protocol.attachment.bot.template;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailTemplate extends CustomNotificationContent {

    public OrderDetailTemplate(JSONObject json) {
        super(json);
    }

    public String getLabel() {
        return str("label");
    }

    public String getStatus() {
        return str("status");
    }

    public String getPerson() {
        return str("person");
    }

    public String getAddress() {
        return str("address");
    }

    public String getOrder() {
        return str("order");
    }

    public List<String> getItems() {
        List<String> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optString(i));
        }
        return items;
    }
}
