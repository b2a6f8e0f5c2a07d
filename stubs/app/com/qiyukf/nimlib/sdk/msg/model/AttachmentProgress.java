// Stand-in for the SDK's attachment transfer progress event.
package com.qiyukf.nimlib.sdk.msg.model;

public class AttachmentProgress {

    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
