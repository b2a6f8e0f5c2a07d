// Stand-in for the SDK's Tracking card holder (registered only).
package com.qiyukf.unicorn.ui.viewholder.attachmentviews;

public class TrackingHolder {
}
