// Stand-in for the SDK's ServiceCard card holder (registered only).
package com.qiyukf.unicorn.ui.viewholder.attachmentviews;

public class ServiceCardHolder {
}
