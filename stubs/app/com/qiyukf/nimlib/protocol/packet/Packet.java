// Stand-in for the SDK's packet header: service, command and sequence number.
package com.qiyukf.nimlib.protocol.packet;

import com.qiyukf.nimlib.protocol.codec.PacketReader;
import com.qiyukf.nimlib.protocol.codec.PacketWriter;

public class Packet {
    public byte service;
    public byte command;
    public short sequence;

    public void read(PacketReader in) {
        service = in.readByte();
        command = in.readByte();
        sequence = in.readShort();
    }

    public void writeTo(PacketWriter out) {
        out.writeByte(service).writeByte(command).writeShort(sequence);
    }
}
