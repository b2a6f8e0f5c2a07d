/*
 * Receives the finished future itself, so one listener can serve several futures.
 */
package com.qiyukf.nimlib.socket.core;

/**
 * {@link ChannelFuture}完成(成功、失败或取消)时在事件循环线程上回调
 */
public interface FutureListener {

    void operationComplete(ChannelFuture future);
}
