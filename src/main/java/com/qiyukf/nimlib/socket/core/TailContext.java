/*
 * The last context of a pipeline. It holds no handler, since handler() returns null, and both of
 * its flags are false, so handler searches pass over it.
 */
package com.qiyukf.nimlib.socket.core;

import com.qiyukf.nimlib.net.socket.channel.ChannelHandler;

/**
 * 管道尾部哨兵：既不处理入站也不处理出站事件，只作为出站查找的起点
 */
final class TailContext extends HandlerContext {

    TailContext(ChannelPipeline pipeline) {
        super(pipeline, false, false);
    }

    @Override
    public final ChannelHandler handler() {
        return null;
    }
}
