// Stand-in for the SDK's goods card.
package com.qiyukf.unicorn.protocol.attachment.bot.card;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attach.JsonBean;
import com.qiyukf.unicorn.protocol.attachment.bot.BotActionInfo;

import org.json.JSONObject;

public class GoodsCard extends CustomNotificationContent {

    public static class Goods extends JsonBean {

        public Goods(JSONObject json) {
            super(json);
        }

        public String getImage() {
            return str("image");
        }

        public String getName() {
            return str("name");
        }

        public String getSku() {
            return str("sku");
        }

        public String getPrice() {
            return str("price");
        }

        public String getCount() {
            return str("count");
        }

        public String getState() {
            return str("state");
        }

        public String getTarget() {
            return str("target");
        }

        public String getParams() {
            return str("params");
        }
    }

    public GoodsCard() {
        super(121);
    }

    public Goods getGoods() {
        return obj("goods", Goods::new);
    }

    public void setGoods(Goods goods) {
        put("goods", goods);
    }

    public String getTemplateId() {
        return "goods";
    }

    public void setActionInfo(BotActionInfo info) {
        put("action", info);
    }
}
