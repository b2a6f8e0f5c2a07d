/*
 * Builds a packet in a little-endian ByteBuffer taken from BufferPool, letting it grow up to
 * maxSize. Each write method reserves room first and then puts, and BufferOverflowException is
 * converted into PacketOverflowException. Strings and byte arrays are written as a varint length
 * followed by the bytes. toBuffer returns a flipped view of the bytes written so far, and the
 * writer stays usable afterwards.
 */
package com.qiyukf.nimlib.protocol.codec;

import android.text.TextUtils;

import com.qiyukf.nimlib.protocol.map.Marshallable;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PacketWriter {

    private ByteBuffer buffer;
    /**
     * 1048576 bytes is a 1 MiB cap on the whole buffer.
     */
    private int maxSize = 1048576;

    public PacketWriter() {
        buffer = BufferPool.acquire();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    // Grows the buffer (at least doubling) up to maxSize when fewer than required bytes remain
    private void ensureCapacity(int required) {
        if (buffer.remaining() >= required) {
            return;
        }

        // The smallest capacity that fits: for capacity 16, remaining 2 and required 8, this is
        // 22. Doubling then gives 32, which stays under the cap, so 32 bytes are allocated.
        final int newCapacity = buffer.capacity() + required - buffer.remaining();
        if (newCapacity > maxSize) {
            throw new BufferOverflowException();
        }
        ByteBuffer newBuffer = ByteBuffer.allocate(Math.min(Math.max(newCapacity, buffer.capacity() << 1), maxSize));
        newBuffer.order(buffer.order());
        ((Buffer) buffer).flip();
        newBuffer.put(buffer);
        buffer = newBuffer;
    }

    public final int position() {
        return buffer.position();
    }

    public final PacketWriter writeByte(byte value) {
        try {
            ensureCapacity(1);
            buffer.put(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeInt(int value) {
        try {
            ensureCapacity(4);
            buffer.putInt(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeLong(long value) {
        try {
            ensureCapacity(8);
            buffer.putLong(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter write(Marshallable object) {
        object.marshal(this);
        return this;
    }

    public final PacketWriter writeString(String value) {
        try {
            // Null and empty strings both become a single zero length, so the reader gets "" back
            // for either.
            return writeVarBytes(!TextUtils.isEmpty(value) ? value.getBytes("utf-8") : null);
        } catch (UnsupportedEncodingException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeBuffer(ByteBuffer src) {
        try {
            ensureCapacity(src.remaining());
            buffer.put(src);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeShort(short value) {
        try {
            ensureCapacity(2);
            buffer.putShort(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeBoolean(boolean value) {
        try {
            ensureCapacity(1);
            buffer.put(value ? (byte) 1 : (byte) 0);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeBytes(byte[] value) {
        try {
            ensureCapacity(value.length);
            buffer.put(value);
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeVarInt(int value) {
        return writeBytes(PacketCodec.encodeVarInt(value));
    }

    public final PacketWriter writeLongString(String value) {
        try {
            // Parses decimal text and writes 8 bytes; null or non-numeric text surfaces as
            // PacketOverflowException.
            writeLong(Long.valueOf(value));
            return this;
        } catch (Exception e) {
            throw new PacketOverflowException();
        }
    }

    public final PacketWriter writeVarBytes(byte[] bytes) {
        try {
            if (bytes != null) {
                if (bytes.length > Integer.MAX_VALUE - 2) {
                    throw new PacketOverflowException();
                }
                // Room for the prefix and the payload is reserved together before either is
                // written, so an overflow leaves no partial prefix behind.
                ensureCapacity(PacketCodec.varIntSize(bytes.length) + bytes.length);
                buffer.put(PacketCodec.encodeVarInt(bytes.length));
                buffer.put(bytes);
            } else {
                writeVarInt(0);
            }
            return this;
        } catch (BufferOverflowException e) {
            throw new PacketOverflowException();
        }
    }

    public final ByteBuffer toBuffer() {
        // The duplicate is flipped so its limit equals the bytes written and its position is 0,
        // while the writer's own position stays put. Bytes written later fall beyond this view's
        // limit.
        ByteBuffer result = buffer.duplicate();
        ((Buffer) result).flip();
        return result;
    }

    @Override
    public final String toString() {
        return buffer.toString() + " Size " + buffer.position();
    }
}
