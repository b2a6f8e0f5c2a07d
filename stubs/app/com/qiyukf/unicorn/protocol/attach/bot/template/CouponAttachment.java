// Stand-in for the SDK's Coupon bot template type (registered only).
package com.qiyukf.unicorn.protocol.attach.bot.template;

public class CouponAttachment {
}
