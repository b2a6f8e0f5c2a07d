/*
 * Supplies the text for a plain notification row from the message's TextAttachment, using an empty
 * string when the message has no attachment.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.qiyukf.nim.uikit.session.viewholder.TextNotificationViewHolderBase;
import com.qiyukf.unicorn.protocol.attach.message.TextAttachment;

/**
 * 文字提示
 */
public class NotificationViewHolder extends TextNotificationViewHolderBase {

        @Override
        protected final CharSequence getNotificationText() {
            TextAttachment attachment = (TextAttachment) message.getAttachment();
            if (attachment == null) return "";
            return attachment.getText();
        }
}
