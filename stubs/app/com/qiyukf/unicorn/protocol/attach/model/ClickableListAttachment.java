// Stand-in for the SDK's clickable list message: a title, items and a footer.
package com.qiyukf.unicorn.protocol.attach.model;

import com.qiyukf.unicorn.protocol.attach.notification.ClickableTextAttachment;

import org.json.JSONObject;

import java.util.List;

public class ClickableListAttachment extends ClickableTextAttachment {

    public static class Item {
        public String label;
        public String description;
        public long id;

        Item(JSONObject json) {
            label = json.optString("label");
            description = json.optString("description", null);
            id = json.optLong("id");
        }
    }

    public ClickableListAttachment(JSONObject json) {
        super(json);
    }

    public List<Item> getItems() {
        return list("items", Item::new);
    }

    public String getTitle() {
        return str("title");
    }

    public String getFooter() {
        return str("footer");
    }
}
