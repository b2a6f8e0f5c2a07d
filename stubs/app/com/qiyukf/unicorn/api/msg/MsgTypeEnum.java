// Stand-in for the SDK's message types, with their list tips.
package com.qiyukf.unicorn.api.msg;

public enum MsgTypeEnum {
    undef(-1, ""), text(0, ""), file(6, "文件"), tips(10, ""), custom(100, "");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public int getValue() {
        return value;
    }

    /** Never null; "" when the content itself is shown. */
    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
