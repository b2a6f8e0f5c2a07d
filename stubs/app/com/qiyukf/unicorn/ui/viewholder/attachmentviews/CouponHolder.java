// Stand-in for the SDK's Coupon card holder (registered only).
package com.qiyukf.unicorn.ui.viewholder.attachmentviews;

public class CouponHolder {
}
