// Stand-in for the SDK's event observer.
package com.qiyukf.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T event);
}
