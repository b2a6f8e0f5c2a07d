/*
 * Builds client connections. It holds one event loop, a set of integer-keyed socket options, a
 * pipeline initializer and a timeout. Each connect call creates a new selector channel on that
 * shared loop and hands these settings to its pipeline; the attribute array itself is passed on,
 * not a copy.
 */
package com.qiyukf.nimlib.socket;

import android.util.SparseArray;

import com.qiyukf.nimlib.net.socket.channel.EventLoop;
import com.qiyukf.nimlib.socket.core.Channel;
import com.qiyukf.nimlib.socket.core.ChannelFuture;
import com.qiyukf.nimlib.socket.core.PipelineInitializer;
import com.qiyukf.nimlib.socket.core.SelectorChannel;

/**
 * 连接管理类
 */
public final class ConnectClient {

    private final SparseArray<Object> attributes = new SparseArray<>();
    private EventLoop eventLoop;
    private PipelineInitializer interceptor;
    /**
     * Stays 0 unless withDefaultTimeout is called, in which case a pending connect's timeout
     * deadline is the current time.
     */
    private long timeoutMillis;


    /**
     * 默认构造函数，初始化{@link EventLoop}
     */
    public ConnectClient() {
        eventLoop = new EventLoop();
    }

    /**
     * 与主机host连接
     */
    public final ChannelFuture connect(String host, int port) {
        Channel channel = new SelectorChannel(eventLoop);
        return channel.getPipeline().connect(host, port, attributes, interceptor, timeoutMillis);
    }

    /**
     * 显式设置超时等待时间到默认值
     */
    public final ConnectClient withDefaultTimeout() {
        timeoutMillis = 30000L;
        return this;
    }

    public final <T> ConnectClient setAttribute(int key, T value) {
        // A null value removes the key instead of storing it.
        if (value != null) {
            synchronized (attributes) {
                attributes.put(key, value);
            }
        } else {
            synchronized (attributes) {
                attributes.remove(key);
            }
        }
        return this;
    }

    /**
     * 设置管道初始化触发接口
     */
    public final ConnectClient setInterceptor(PipelineInitializer interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * 关闭{@link EventLoop}
     */
    public final void shutdown() {
        if (eventLoop != null) {
            eventLoop.shutdown();
        }
    }
}
