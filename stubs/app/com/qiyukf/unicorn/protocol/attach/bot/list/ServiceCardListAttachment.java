// Stand-in for the SDK's ServiceCardList bot list type (registered only).
package com.qiyukf.unicorn.protocol.attach.bot.list;

public class ServiceCardListAttachment {
}
