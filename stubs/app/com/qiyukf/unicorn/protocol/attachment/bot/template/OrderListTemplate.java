// Stand-in for the SDK's bot template for a page of orders grouped by shop.
package com.qiyukf.unicorn.protocol.attachment.bot.template;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attach.JsonBean;
import com.qiyukf.unicorn.protocol.attachment.bot.card.GoodsCard;

import org.json.JSONObject;

import java.util.List;

public class OrderListTemplate extends CustomNotificationContent {

    public static class Shop extends JsonBean {

        public Shop(JSONObject json) {
            super(json);
        }

        public String getName() {
            return str("name");
        }

        public String getState() {
            return str("state");
        }

        public List<GoodsCard.Goods> getGoodsList() {
            return list("goods", GoodsCard.Goods::new);
        }
    }

    public OrderListTemplate(JSONObject json) {
        super(json);
    }

    public String getLabel() {
        return str("label");
    }

    public List<Shop> getShops() {
        return list("shops", Shop::new);
    }

    /** The next page, or null on the last one. */
    public ActionListTemplate.Action getAction() {
        return obj("action", ActionListTemplate.Action::new);
    }
}
