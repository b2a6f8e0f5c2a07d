// Stand-in for the SDK's order list page sent by the bot.
package com.qiyukf.unicorn.protocol.attachment.bot;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attachment.bot.template.OrderListTemplate;

public class OrderListNotification extends CustomNotificationContent {

    public OrderListNotification() {
        super(125);
    }

    public OrderListTemplate getOrderList() {
        return obj("template", OrderListTemplate::new);
    }
}
