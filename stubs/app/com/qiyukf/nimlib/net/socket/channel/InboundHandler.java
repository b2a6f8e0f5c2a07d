// Stand-in for the SDK's inbound handler contract (socket pipeline).
package com.qiyukf.nimlib.net.socket.channel;

import java.nio.ByteBuffer;

public interface InboundHandler extends ChannelHandler {

    /** The buffer is flipped, ready to read. */
    void channelRead(ByteBuffer buffer);

    /** Fired after each read batch and after read errors. */
    void channelInactive();

    void channelClosed();
}
