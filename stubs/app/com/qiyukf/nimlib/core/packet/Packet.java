// Stand-in for the SDK core's request packet header.
package com.qiyukf.nimlib.core.packet;

public class Packet extends com.qiyukf.nimlib.protocol.packet.Packet {

    public void setSequence(short sequence) {
        this.sequence = sequence;
    }
}
