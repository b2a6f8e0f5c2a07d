/*
 * Shows the message content as the notification text, using "" for null content so the text is
 * never null.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.qiyukf.nim.uikit.session.viewholder.TextNotificationViewHolderBase;

/**
 * 会话申请的应答：显示为一行提示文字
 */
public class SessionResponseViewHolder extends TextNotificationViewHolderBase {

    @Override
    protected final CharSequence getNotificationText() {
        return message.getContent() == null ? "" : message.getContent();
    }
}
