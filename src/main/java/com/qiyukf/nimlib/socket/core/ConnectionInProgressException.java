/*
 * Extends IllegalStateException, so code that already catches that type catches this one as well.
 */
package com.qiyukf.nimlib.socket.core;

/**
 * 通道上已有一个未完成的连接
 */
public final class ConnectionInProgressException extends IllegalStateException {

    public ConnectionInProgressException(String message) {
        super(message);
    }
}
