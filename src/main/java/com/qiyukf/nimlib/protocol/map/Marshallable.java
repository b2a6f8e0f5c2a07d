/*
 * A two-way packet codec: marshal writes the object to a PacketWriter, and unmarshal fills it from
 * a PacketReader.
 */
package com.qiyukf.nimlib.protocol.map;

import com.qiyukf.nimlib.protocol.codec.PacketReader;
import com.qiyukf.nimlib.protocol.codec.PacketWriter;

/**
 * 可写入包并从包中读回的对象
 */
public interface Marshallable {

    void marshal(PacketWriter out);

    void unmarshal(PacketReader in);
}
