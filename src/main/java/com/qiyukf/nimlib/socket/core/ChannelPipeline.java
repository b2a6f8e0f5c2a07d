/*
 * Keeps a doubly linked list of handler contexts between a fixed head and tail and routes channel
 * work through it on the channel's event loop. Writes and connects start at the tail and walk prev
 * to the first outbound context, which is the head unless another outbound one was added; inbound
 * events start at the head and walk next to the first inbound context. A connect that cannot
 * finish at once is parked in pendingConnect with a timeout task and later completed through
 * completePending, either by close or by that timeout.
 */
package com.qiyukf.nimlib.socket.core;

import android.os.SystemClock;
import android.util.SparseArray;

import com.qiyukf.nimlib.net.socket.channel.ChannelHandler;
import com.qiyukf.nimlib.net.socket.channel.EventLoop;
import com.qiyukf.nimlib.net.socket.channel.InboundHandler;
import com.qiyukf.nimlib.net.socket.channel.OutboundHandler;
import com.qiyukf.nimlib.net.socket.util.ThreadUtils;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

/**
 * 包装LinkedList的handler context中保存socket通道上读、写的handler
 * 包装read、write操作用于调用推送事件至{@link ChannelHandler}
 */
public final class ChannelPipeline {
    private Channel channel;
    private EventLoop eventLoop;
    private HeadContext head;
    private TailContext tail;
    /**
     * Set only while a non-blocking connect is waiting; completePending reads and clears it.
     */
    private ChannelFuture pendingConnect;
    /**
     * At most one timeout is kept: a new connect cancels the old one, and close and
     * fireChannelClosed cancel and drop it.
     */
    private ScheduledTask connectTimeout;

    public ChannelPipeline(Channel channel, EventLoop eventLoop) {
        this.channel = channel;
        this.eventLoop = eventLoop;
        head = new HeadContext(this);
        tail = new TailContext(this);
        head.next = tail;
        tail.prev = head;
    }

    /**
     * 启用读.
     */
    private void enableRead() {
        try {
            SelectionKey key = channel.getSelectionKey();
            if (key.isValid()) {
                int ops = key.interestOps();
                // OP_READ is added to the existing interest set rather than replacing it, e.g. ops
                // 8 (OP_CONNECT) becomes 9.
                if ((ops & SelectionKey.OP_READ) == 0) {
                    key.interestOps(ops | SelectionKey.OP_READ);
                }
            }
        } catch (final Exception ex) {
            // A key that is still null also throws inside the try and lands here. The error is
            // reported on the loop through the head, and the flush then runs onAdded on the
            // outbound context before tail, which for the head closes the channel.
            eventLoop.execute(new Runnable() {
                @Override
                public final void run() {
                    head.exceptionCaught(ex);
                }
            });
            channel.flushPending();
        }
    }

    /**
     * 设置connect 结果
     *
     * @param cause 失败原因，成功时为<code>null</code>
     */
    final void completePending(Throwable cause) {
        ChannelFuture connectFuture = pendingConnect;
        // Cleared before completing, so a second call (e.g. the timeout after close) finds nothing
        // and does nothing.
        pendingConnect = null;
        if (connectFuture != null) {
            if (cause != null) {
                connectFuture.setFailure(cause);
            } else {
                connectFuture.setSuccess();
            }
        }
    }

    /**
     * 返回{@link Channel}
     */
    public final Channel getChannel() {
        return channel;
    }

    /**
     * 返回{@link EventLoop}实例
     */
    public final EventLoop getEventLoop() {
        return eventLoop;
    }

    /**
     * 写任务
     */
    private class WriteTask implements Runnable {
        private HandlerContext context;
        private Object message;
        private ChannelFuture future;

        /**
         * 写任务构造函数: 保存任务参数
         */
        public WriteTask(HandlerContext context, Object message, ChannelFuture future) {
            this.context = context;
            this.message = message;
            this.future = future;
        }

        @Override
        public final void run() {
            try {
                HandlerContext context = this.context;
                Object message = this.message;
                ChannelFuture future = this.future;
                if (channel.getTransport().isActive()) {
                    // The context is the tail, so this finds the first outbound context before it;
                    // with none, nothing is written and the future is left unfinished.
                    OutboundHandler handler = context.outboundHandler();
                    if (handler != null) {
                        handler.write(message, future);
                    }
                } else {
                    future.setFailure(ThreadUtils.closedException(channel));
                }
            } finally {
                // These assign the fields, since the try-block locals are out of scope here, so
                // the task drops its references after one run.
                context = null;
                message = null;
                future = null;
            }
        }
    }

    /**
     * 发送数据
     */
    public final ChannelFuture write(Object message) {
        ChannelFuture future = new ChannelFuture(channel);
        WriteTask task = new WriteTask(tail, message, future);
        // Posted through ThreadUtils so the write runs on the loop even when called from another
        // thread.
        ThreadUtils.execute(eventLoop, task);
        return future;
    }

    /**
     * 与指定地址连接
     */
    public final ChannelFuture connect(final String host, final int port,
                                       final SparseArray<Object> attributes,
                                       final PipelineInitializer interceptor,
                                       final long timeoutMillis) {
        final ChannelFuture future = new ChannelFuture(channel);
        eventLoop.execute(new Runnable() {
            @Override
            public final void run() {
                if (pendingConnect != null) {
                    future.setFailure(new ConnectionInProgressException("Already in connection progress"));
                }
                try {
                    channel.connect(attributes);
                    // The interceptor is the value given to ConnectClient; when none was set, this
                    // call throws and the catch below fails the future.
                    interceptor.initialize(ChannelPipeline.this);
                } catch (Throwable e) {
                    // Setup errors fail the future and close the channel, and the run stops
                    // before the connect step.
                    channel.flushPending();
                    future.setFailure(e);
                    return;
                }
                SocketAddress remoteAddress = new InetSocketAddress(host, port);
                HandlerContext ctx = tail.findNextOutbound();
                if (ctx != null) {
                    try {
                        boolean success = ((OutboundHandler) ctx.handler()).connect(remoteAddress);
                        // false means a non-blocking connect is still in progress, so the future
                        // is parked until close or the timeout completes it; true means it
                        // connected at once, so reading is enabled and the future succeeds.
                        if (!success) {
                            pendingConnect = future;
                            if (connectTimeout != null) {
                                connectTimeout.cancel();
                            }
                            // The deadline is in elapsed-realtime milliseconds, e.g. now 50000
                            // plus 30000 gives 80000.
                            connectTimeout = new ScheduledTask(SystemClock.elapsedRealtime() + timeoutMillis) {
                                @Override
                                public final void run() {
                                    // cancel only sets a flag, so a cancelled timer must check it
                                    // here to avoid failing the connect.
                                    if (!isCancelled()) {
                                        completePending(new ConnectException("connect timeout"));
                                    }
                                }
                            };
                            eventLoop.schedule(connectTimeout);
                        } else {
                            enableRead();
                            future.setSuccess();
                        }
                    } catch (Exception e) {
                        future.setFailure(e);
                    }
                }
            }
        });
        return future;
    }

    /**
     * 添加到链表尾部
     */
    public final void addLast(ChannelHandler handler) {
        HandlerContext ctx = new DefaultHandlerContext(this, handler);
        handler.onRemoved(ctx);
        // Links the new context just before tail, e.g. head<->tail becomes head<->ctx<->tail.
        ctx.next = tail;
        ctx.prev = tail.prev;
        tail.prev.next = ctx;
        tail.prev = ctx;
    }

    /**
     * 经由head context触发后续handler的exceptionCaught
     */
    public final void fireExceptionCaught(Throwable error) {
        head.exceptionCaught(error);
    }

    /**
     * 触发{@link InboundHandler}的channelRead
     *
     * @see HandlerContext#findPrevInbound()
     */
    final void fireChannelRead(ByteBuffer msg) {
        // findPrevInbound walks next from the head, so this reaches the first inbound context
        // added; with none, the data is dropped.
        HandlerContext ctx = head.findPrevInbound();
        if (ctx != null) {
            ((InboundHandler) ctx.handler()).channelRead(msg);
        }
    }

    /**
     * 触发{@link InboundHandler}的channelInactive
     *
     * @see HandlerContext#findPrevInbound()
     */
    final void fireChannelInactive() {
        HandlerContext ctx = head.findPrevInbound();
        if (ctx != null) {
            ((InboundHandler) ctx.handler()).channelInactive();
        }
    }

    /**
     * 触发{@link InboundHandler#channelClosed()}事件
     */
    final void fireChannelClosed() {
        HandlerContext ctx = head.findPrevInbound();
        if (ctx != null) {
            ((InboundHandler) ctx.handler()).channelClosed();
        }
        // Closing also stops a pending connect timeout so that it cannot fire afterwards.
        if (connectTimeout != null) {
            connectTimeout.cancel();
            connectTimeout = null;
        }
    }

    /**
     * 触发{@code onAdded} {@link OutboundHandler}回调事件
     */
    public final void flush() {
        // Runs onAdded on the first outbound context before tail on the loop; for the head, that
        // closes the channel.
        if (!eventLoop.inEventLoop()) {
            ThreadUtils.execute(eventLoop, new Runnable() {
                @Override
                public final void run() {
                    tail.outboundHandler().onAdded(new ChannelFuture(channel));
                }
            });
        } else {
            tail.outboundHandler().onAdded(new ChannelFuture(channel));
        }
    }

    /**
     * socket通道连接
     */
    public final void close() {
        try {
            // Completes a pending non-blocking connect: the transport finishes the connection, the
            // parked future succeeds, and reads start if the transport is active. Any throw fails
            // the future instead.
            channel.getTransport().onConnected();
            completePending(null);
            if (channel.getTransport().isActive()) {
                enableRead();
            }
        } catch (Throwable e) {
            completePending(e);
        } finally {
            if (connectTimeout != null) {
                connectTimeout.cancel();
                connectTimeout = null;
            }
            pendingConnect = null;
        }
    }
}
