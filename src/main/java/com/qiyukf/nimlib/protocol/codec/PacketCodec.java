/*
 * Static helpers for the binary packet format: reading a MarshalMap from a reader, writing a
 * count-prefixed collection of mixed items, and encoding and sizing the variable-length integers
 * that PacketWriter uses for lengths and counts.
 */
package com.qiyukf.nimlib.protocol.codec;

import com.qiyukf.nimlib.protocol.map.MarshalMap;
import com.qiyukf.nimlib.protocol.map.Marshallable;

import java.util.Collection;

public final class PacketCodec {

    /**
     * Consumes a varint entry count followed by key and string pairs through MarshalMap.unmarshal.
     */
    public static MarshalMap readMap(PacketReader in) {
        MarshalMap result = new MarshalMap();
        in.readObject(result);
        return result;
    }

    /**
     * Writes the item count as a varint, then each item in its own encoding with no type tag, so
     * the reader must already know the element types. A null collection is written as count 0, the
     * same as an empty one.
     */
    public static void writeCollection(PacketWriter out, Collection<?> collection) {
        if (collection != null) {
            out.writeVarInt(collection.size());
            for (Object item : collection) {
                if (item instanceof Integer) {
                    out.writeInt((Integer) item);
                } else if (item instanceof Short) {
                    out.writeShort((Short) item);
                } else if (item instanceof Long) {
                    out.writeLong((Long) item);
                } else if (item instanceof String) {
                    out.writeString((String) item);
                } else if (item instanceof Marshallable) {
                    out.write((Marshallable) item);
                } else if (item instanceof Collection) {
                    // Nested collections recurse, and each carries its own count prefix.
                    writeCollection(out, (Collection) item);
                } else if (item instanceof byte[]) {
                    out.writeVarBytes((byte[]) item);
                } else if (item instanceof Byte) {
                    out.writeByte((Byte) item);
                } else {
                    // A null element matches no branch, so item.getClass() throws a
                    // NullPointerException here.
                    throw new IllegalArgumentException("unmarshallable type: " + String.valueOf(item.getClass()));
                }
            }
        } else {
            out.writeVarInt(0);
        }
    }

    // 7 bits per byte, low bits first; the high bit marks that another byte follows
    public static byte[] encodeVarInt(int value) {
        // Example: 300 gives 300 % 128 = 44 with 2 left, so the first byte is 44 | 128 = 172; then
        // 2 gives the final byte 2, producing [172, 2].
        byte[] tmp = new byte[4];
        int position = 0;
        do {
            byte k = (byte) (value % 128);
            value = value / 128;
            if (value > 0) {
                k |= 1 << 7;
            }
            tmp[position++] = k;
        } while (value > 0);
        byte[] result = new byte[position];
        System.arraycopy(tmp, 0, result, 0, position);
        return result;
    }

    /**
     * Counts the bytes encodeVarInt would produce: 300 needs 2, and 0 still needs 1 because of the
     * do-while.
     */
    public static int varIntSize(int i) {
        int count = 0;
        do {
            i = i / 128;
            count++;
        } while (i > 0);
        return count;
    }
}
