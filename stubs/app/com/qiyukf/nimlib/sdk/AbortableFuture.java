// Stand-in for the SDK's abortable asynchronous call.
package com.qiyukf.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
