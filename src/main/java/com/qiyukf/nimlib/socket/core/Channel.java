/*
 * Contract for a socket channel that owns a pipeline, a transport, an event loop and its selection
 * key. write returns a ChannelFuture, and connect takes attributes in a SparseArray keyed by int.
 */
package com.qiyukf.nimlib.socket.core;

import android.util.SparseArray;

import com.qiyukf.nimlib.net.socket.channel.EventLoop;
import com.qiyukf.nimlib.net.socket.transport.Transport;

import java.io.IOException;
import java.nio.channels.SelectionKey;

/**
 * 一条socket通道：管道、传输层与事件循环的组合
 */
public interface Channel {

    ChannelFuture write(Object message);

    ChannelPipeline getPipeline();

    void connect(SparseArray<Object> attributes) throws IOException;

    Transport getTransport();

    EventLoop getEventLoop();

    SelectionKey getSelectionKey();

    boolean isOpen();

    /**
     * Requests a close through the pipeline, so the head closes the channel on the loop thread.
     */
    void flushPending();

    void close();
}
