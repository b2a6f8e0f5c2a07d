// Stand-in for the SDK's text notification message.
package com.qiyukf.unicorn.protocol.attach.message;

import com.qiyukf.unicorn.protocol.attach.custom.NotificationAttachment;

public class TextAttachment extends NotificationAttachment {

    public void setId(long id) {
        put("id", id);
    }

    public void setText(String text) {
        put("text", text);
    }

    public CharSequence getText() {
        return str("text");
    }
}
