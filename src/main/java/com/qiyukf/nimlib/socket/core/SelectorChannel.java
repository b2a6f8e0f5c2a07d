/*
 * Joins one transport, one pipeline and one selection key into a channel driven by a selector
 * event loop. connect registers the transport with the loop's selector, and read pulls bytes in
 * bounded chunks and pushes them into the pipeline. close disconnects the transport at most once,
 * tracked by a future, then signals the pipeline and cancels the key. Pipeline flushes lead back
 * to close through the head's onAdded.
 */
package com.qiyukf.nimlib.socket.core;

import android.util.SparseArray;

import com.qiyukf.nimlib.net.socket.channel.EventLoop;
import com.qiyukf.nimlib.net.socket.transport.Transport;
import com.qiyukf.nimlib.net.socket.util.ThreadUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;

/**
 * 基于Selector的{@link Channel}实现
 */
public final class SelectorChannel implements Channel {

    private Transport transport;
    /**
     * 封装数据处理管道
     */
    private ChannelPipeline pipeline;
    /**
     * 选择器管理选择键
     */
    private volatile SelectionKey selectionKey;
    /**
     * Records completion of close; once it is done, later close calls do nothing.
     */
    private ChannelFuture handlerContext;
    public SelectorChannel(EventLoop eventLoop) {
        pipeline = new ChannelPipeline(this, eventLoop);
        transport = new Transport(this);
        handlerContext =  new ChannelFuture(this);
    }

    @Override
    public final ChannelFuture write(Object message) {
        return pipeline.write(message);
    }

    @Override
    public final ChannelPipeline getPipeline() {
        return pipeline;
    }

    public final void setSelectionKey(SelectionKey selectionKey) {
        this.selectionKey = selectionKey;
    }

    @Override
    public final void connect(SparseArray<Object> attributes) throws IOException {
        transport.applyOptions(attributes);
        boolean reconnect = false;
        while (true) {
            try {
                // A CancelledKeyException triggers one selector rebuild and retry; a second one is
                // thrown to the caller.
                selectionKey = transport.register(pipeline.getEventLoop().getSelector(), this);
                break;
            } catch (CancelledKeyException e) {
                if (!reconnect) {
                    reconnect = true;
                    // key is canceled, and then rebuild selector, register again
                    pipeline.getEventLoop().rebuildSelector();
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    public final Transport getTransport() {
        return transport;
    }

    @Override
    public final EventLoop getEventLoop() {
        return pipeline.getEventLoop();

    }

    @Override
    public final boolean isOpen() {
        return transport.isOpen();
    }

    @Override
    public final void flushPending() {
        pipeline.flush();
    }

    @Override
    public final SelectionKey getSelectionKey() {
        return selectionKey;
    }

    public final void read() {
        boolean eof = false;
        try {
            // Reads at most 16 buffers of 1024 bytes per call. For example, 2500 bytes give reads
            // of 1024, 1024 and 452, and the short last read ends the loop after three channelRead
            // events.
            for (int i = 0; ; i++) {
                ByteBuffer buf = ByteBuffer.allocate(1024);
                int n = transport.readInto(buf);
                // 0 means nothing more to read for now; a negative count marks end of stream.
                if (n <= 0) {
                    if (n < 0) {
                        eof = true;
                    }
                    break;
                }
                pipeline.fireChannelRead(buf);
                if (n < 1024 || i >= 15) {
                    break;
                }
            }
            // Sent after every read pass, not only at end of stream.
            pipeline.fireChannelInactive();
            if (eof) {
                // At end of stream with the transport still open, the flush reaches the head's
                // onAdded and closes the channel.
                if (transport.isOpen()) {
                    pipeline.flush();
                }
            }
        } catch (Throwable e) {
            pipeline.fireChannelInactive();
            pipeline.fireExceptionCaught(e);
            if (transport.isOpen()) {
                // Only I/O errors, or a reached end of stream, lead to a close; other errors are
                // just reported.
                if (eof || e instanceof IOException) {
                    pipeline.flush();
                }
            }
        }

    }

    @Override
    public final void close() {
        // While the transport is dispatching, close is redone later on the loop through
        // flushPending instead of disconnecting now.
        if (transport.isDispatching()) {
            pipeline.getEventLoop().execute(new Runnable() {
                @Override
                public final void run() {
                    flushPending();
                }
            });
        } else if (!handlerContext.isDone()) {
            // Captured before disconnect so that a drop from active to inactive can be told apart
            // from closing a channel that never connected.
            boolean wasActive = transport.isActive();
            try {
                transport.disconnect();
                handlerContext.setSuccess();
            } catch (Throwable e) {
                handlerContext.setFailure(e);
            } finally {
                if (wasActive && !transport.isActive()) {
                    // 连接由活动变为断开时，通知上层网络连接断开
                    ThreadUtils.execute(pipeline.getEventLoop(), new Runnable() {
                        @Override
                        public final void run() {
                            pipeline.fireChannelClosed();
                        }
                    });
                }
                // Runs on every non-deferred close; the key is absent if connect never registered.
                SelectionKey key = selectionKey;
                if (key != null) {
                    key.cancel();
                }
            }
        }
    }
}
