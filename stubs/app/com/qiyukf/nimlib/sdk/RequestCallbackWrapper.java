// Stand-in for the SDK's result callback; code 200 means success.
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {

    public abstract void onResult(int code, T result, Throwable exception);
}
