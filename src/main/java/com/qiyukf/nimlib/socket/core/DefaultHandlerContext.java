/*
 * Pipeline context for an ordinary handler. It stores the handler and takes its inbound and
 * outbound flags from the interfaces the handler implements, so a handler that implements neither
 * has both flags false and is passed over by both searches.
 */
package com.qiyukf.nimlib.socket.core;

import com.qiyukf.nimlib.net.socket.channel.ChannelHandler;
import com.qiyukf.nimlib.net.socket.channel.InboundHandler;
import com.qiyukf.nimlib.net.socket.channel.OutboundHandler;

/**
 * 包装由{@link ChannelPipeline#addLast(ChannelHandler)}加入的handler
 */
final class DefaultHandlerContext extends HandlerContext {

    private final ChannelHandler handler;

    DefaultHandlerContext(ChannelPipeline pipeline, ChannelHandler handler) {
        // A handler may be both inbound and outbound; each flag makes it visible to one search.
        super(pipeline, handler instanceof InboundHandler, handler instanceof OutboundHandler);
        this.handler = handler;
    }

    @Override
    public final ChannelHandler handler() {
        return handler;
    }
}
