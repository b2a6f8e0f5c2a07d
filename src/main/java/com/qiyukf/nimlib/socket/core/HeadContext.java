/*
 * Acts as the first node of every pipeline and as its default outbound handler, passing connects
 * and writes down to the channel's transport. It counts as outbound only, so outbound lookups from
 * the tail end at it, while inbound lookups pass over it.
 */
package com.qiyukf.nimlib.socket.core;

import com.qiyukf.nimlib.net.socket.channel.ChannelHandler;
import com.qiyukf.nimlib.net.socket.channel.OutboundHandler;
import com.qiyukf.nimlib.net.socket.transport.Transport;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * {@link HandlerContext} 单独用于 channel pipeline的 head context.
 */
final class HeadContext extends HandlerContext implements OutboundHandler {
    HeadContext(ChannelPipeline pipeline) {
        super(pipeline, false, true);
    }

    @Override
    public final ChannelHandler handler() {
        return this;
    }

    private Transport getReader() {
        return pipeline.getChannel().getTransport();
    }

    @Override
    public final void onAdded(ChannelFuture future) {
        // Reached through the pipeline flush; it closes the channel.
        pipeline.getChannel().close();
    }

    @Override
    public final void onRemoved(HandlerContext context) {
        // do nothing
    }

    @Override
    public final void exceptionCaught(Throwable error) {
        // Forwards the error to the handler of the context after the head; if there is no such
        // handler, the error is dropped.
        if (next != null && next.handler() != null) {
            next.handler().exceptionCaught(error);
        }
    }

    @Override
    public final boolean connect(SocketAddress remoteAddress) throws IOException {
        return getReader().connect(remoteAddress);
    }

    @Override
    public final void write(Object message, ChannelFuture future) {
        // Messages that are not a ByteBuffer fail the future without touching the transport.
        if (message instanceof ByteBuffer) {
            getReader().write((ByteBuffer) message, future);
        } else {
            future.setFailure(new UnsupportedOperationException("Only ByteBuffer is supported"));
        }
    }
}
