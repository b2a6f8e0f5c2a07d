// Stand-in for the SDK's channel handler contract (socket pipeline).
package com.qiyukf.nimlib.net.socket.channel;

import com.qiyukf.nimlib.socket.core.ChannelFuture;
import com.qiyukf.nimlib.socket.core.HandlerContext;

public interface ChannelHandler {

    /** A close request travelling toward the head; the head closes the channel. */
    void onAdded(ChannelFuture future);

    /** Called when the handler is added, with its new context. */
    void onRemoved(HandlerContext context);

    void exceptionCaught(Throwable error);
}
