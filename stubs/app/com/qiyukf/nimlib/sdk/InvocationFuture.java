// Stand-in for the SDK's asynchronous call result.
package com.qiyukf.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallbackWrapper<T> callback);
}
