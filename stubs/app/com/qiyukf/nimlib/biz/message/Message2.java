// Stand-in for the SDK's outgoing message contract: a packet header and an optional body.
package com.qiyukf.nimlib.biz.message;

import com.qiyukf.nimlib.protocol.codec.PacketWriter;
import com.qiyukf.nimlib.protocol.packet.Packet;

public interface Message2 {

    Packet getHeader();

    /** null for a message without body */
    PacketWriter getBody();
}
