// Stand-in for the SDK's file attachment, read from its JSON.
package com.qiyukf.unicorn.api.msg.attachment;

import android.content.Context;

import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {

    private final JSONObject json;

    public FileAttachment(JSONObject json) {
        this.json = json;
    }

    public String getPath() {
        return json.optString("path", null);
    }

    public String getDisplayName() {
        return json.optString("name");
    }

    /** 0 when the server gave no expiry. */
    public long getExpire() {
        return json.optLong("expire");
    }

    @Override
    public String toJson(boolean send) {
        return json.toString();
    }

    @Override
    public String getSessionListContent(Context context) {
        return getDisplayName();
    }
}
