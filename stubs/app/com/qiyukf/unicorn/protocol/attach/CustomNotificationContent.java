// Stand-in for the SDK's attachment base: a JSON object whose "cmd" is the attachment type.
package com.qiyukf.unicorn.protocol.attach;

import android.content.Context;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomNotificationContent extends JsonBean implements MsgAttachment {

    /** @param type the command; 0 for parts that are not sent alone */
    protected CustomNotificationContent(int type) {
        super(new JSONObject());
        if (type != 0) {
            put("cmd", type);
        }
    }

    protected CustomNotificationContent(JSONObject json) {
        super(json);
    }

    public int getType() {
        return json.optInt("cmd");
    }

    @Override
    public String toJson(boolean send) {
        return json.toString();
    }

    @Override
    public String getSessionListContent(Context context) {
        return "";
    }
}
