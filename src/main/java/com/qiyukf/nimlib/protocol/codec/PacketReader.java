/*
 * Reads little-endian primitives and varint-prefixed byte strings from a window over a byte array,
 * turning buffer underflow into PacketUnderflowException. Every read advances one shared position,
 * so fields must be read in the order the writer wrote them. readObject hands the reader to a
 * Marshallable, which pulls its own fields through these same methods.
 */
package com.qiyukf.nimlib.protocol.codec;

import com.qiyukf.nimlib.protocol.map.Marshallable;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PacketReader {

    /**
     * Null after the no-arg constructor, so reading needs one of the other constructors.
     */
    protected ByteBuffer buffer;

    public PacketReader() {
        buffer = null;
    }

    public PacketReader(ByteBuffer buffer) {
        // Needs an array-backed buffer; it wraps the bytes from the source's position to its limit
        // and leaves the source's position unchanged.
        this(buffer.array(), buffer.position(), buffer.limit() - buffer.position());
    }

    public PacketReader(byte[] b) {
        this(b, 0, b.length);
    }

    private PacketReader(byte[] b, int offset, int length) {
        buffer = ByteBuffer.wrap(b, offset, length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    private byte[] readBytes(int count) {
        // Checked before allocating, so a negative or oversized length from corrupt data fails
        // without creating a huge array.
        if (count < 0 || count > buffer.remaining()) {
            throw new PacketUnderflowException();
        }
        try {
            byte[] result = new byte[count];
            buffer.get(result);
            return result;
        } catch (BufferUnderflowException e) {
            throw new PacketUnderflowException();
        }
    }

    public final int remaining() {
        return buffer.limit() - buffer.position();
    }

    public final Marshallable readObject(Marshallable object) {
        object.unmarshal(this);
        return object;
    }

    /**
     * A string is a varint byte length followed by that many bytes; an unknown charset is also
     * reported as underflow.
     */
    public final String readString(String charsetName) {
        try {
            byte[] bytes = readVarBytes();
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new PacketUnderflowException();
        }
    }

    public final ByteBuffer duplicateBuffer() {
        // The copy shares content but has its own position, so reading from it does not move this
        // reader.
        return buffer.duplicate();
    }

    public final byte readByte() {
        try {
            return buffer.get();
        } catch (BufferUnderflowException e) {
            throw new PacketUnderflowException();
        }
    }

    public final byte[] readVarBytes() {
        return readBytes(readVarInt());
    }

    public final int readInt() {
        try {
            return buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new PacketUnderflowException();
        }
    }

    // 7 bits per byte, low bits first; the high bit marks that another byte follows
    public final int readVarInt() {
        int result = 0;
        int times = 1;
        byte v;
        do {
            v = readByte();
            // Example: bytes [172, 2] give 172 & 127 = 44, then 2 * 128 = 256, for a total of 300.
            result += (v & 127) * times;
            times = times << 7;
        } while ((v & 128) != 0);
        return result;
    }

    public final long readLong() {
        try {
            return buffer.getLong();
        } catch (BufferUnderflowException e) {
            throw new PacketUnderflowException();
        }
    }

    public final short readShort() {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new PacketUnderflowException();
        }
    }

    @Override
    public final String toString() {
        return buffer.toString();
    }
}
