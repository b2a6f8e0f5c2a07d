// Stand-in for the SDK's NOS error.
package com.qiyukf.nimlib.net.file.nos.model;

public class NosError {

    private final int code;

    public NosError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
