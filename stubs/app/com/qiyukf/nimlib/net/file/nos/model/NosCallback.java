// Stand-in for the SDK's NOS transfer callback.
package com.qiyukf.nimlib.net.file.nos.model;

public interface NosCallback {

    void onUrlCreated(String url);

    void onSuccess();

    void onCancel();

    void onProgress(long current, long total);

    void onFail(NosError error);
}
