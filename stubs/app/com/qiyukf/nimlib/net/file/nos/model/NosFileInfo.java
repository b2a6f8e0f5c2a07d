// Stand-in for the SDK's NOS transfer descriptor.
package com.qiyukf.nimlib.net.file.nos.model;

public class NosFileInfo {

    private final String token;
    private final String bucket;
    private final String object;
    private final String name;
    private String mimeType;

    public NosFileInfo(String token, String bucket, String object, String name) {
        this.token = token;
        this.bucket = bucket;
        this.object = object;
        this.name = name;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
