/*
 * Nothing is pooled: each acquire allocates a new 256-byte heap buffer, which belongs to the
 * caller alone.
 */
package com.qiyukf.nimlib.protocol.codec;

import java.nio.ByteBuffer;

/**
 * Hands out the first buffer of a {@link PacketWriter}; it grows from here on demand.
 */
final class BufferPool {

    private static final int INITIAL_SIZE = 256;

    /**
     * Always a fresh heap buffer at position 0, since readers and parcels use its backing array.
     */
    static ByteBuffer acquire() {
        return ByteBuffer.allocate(INITIAL_SIZE);
    }
}
