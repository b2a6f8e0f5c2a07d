// Stand-in for the SDK's request: a header packet (its sequence set when sent) and no body.
package com.qiyukf.nimlib.protocol.request;

import com.qiyukf.nimlib.core.packet.Packet;
import com.qiyukf.nimlib.protocol.codec.PacketWriter;

public class Message2 implements com.qiyukf.nimlib.biz.message.Message2 {

    private final Packet packet = new Packet();

    public Packet toPacket() {
        return packet;
    }

    @Override
    public Packet getHeader() {
        return packet;
    }

    @Override
    public PacketWriter getBody() {
        return null;
    }
}
