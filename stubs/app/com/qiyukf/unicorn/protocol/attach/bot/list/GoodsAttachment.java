// Stand-in for the SDK's Goods bot list type (registered only).
package com.qiyukf.unicorn.protocol.attach.bot.list;

public class GoodsAttachment {
}
