/*
 * Holds a response's integer code and its UpdateBean payload through plain getters and setters.
 */
package com.selnolio.api.result;

public class CheckResultRepository {

    private int code;
    private UpdateBean data;

    public int getCode() {
        return code;
    }

    public UpdateBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UpdateBean data) {
        this.data = data;
    }
}
