// Stand-in for the SDK's outbound handler contract (socket pipeline).
package com.qiyukf.nimlib.net.socket.channel;

import com.qiyukf.nimlib.socket.core.ChannelFuture;

import java.io.IOException;
import java.net.SocketAddress;

public interface OutboundHandler extends ChannelHandler {

    /** @return false while the connect is still in progress */
    boolean connect(SocketAddress remoteAddress) throws IOException;

    void write(Object message, ChannelFuture future);
}
