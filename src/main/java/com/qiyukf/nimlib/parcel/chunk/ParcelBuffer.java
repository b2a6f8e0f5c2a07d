/*
 * Moves a packet header and its payload through Android Parcels. Payloads larger than
 * MAX_PARCEL_SIZE are split into chunks that share one bufferId and are joined again when read.
 * The sender builds a buffer from a message or attachment part, calls split(), and writes each
 * chunk. Only the first chunk carries the header and a positive totalSize. On the reading side, a
 * first chunk that is not yet full waits in the static pending map, and later chunks with
 * totalSize 0 are appended to it. The joined buffer is returned once its position reaches
 * totalSize. Chunks must arrive first-chunk-first and in order.
 */
package com.qiyukf.nimlib.parcel.chunk;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.qiyukf.nimlib.biz.message.Message2;
import com.qiyukf.nimlib.biz.attachment.Attachment;
import com.qiyukf.nimlib.protocol.packet.Packet;
import com.qiyukf.nimlib.protocol.codec.PacketReader;
import com.qiyukf.nimlib.protocol.codec.PacketWriter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 大包裹
 *
 */

public final class ParcelBuffer implements Parcelable {

    // largest payload slice written into a single parcel
    private static final int MAX_PARCEL_SIZE = 131072;

    private static final class IdGenerator {

        /**
         * The counter is shared across the process, and the first id it hands out is 1.
         */
        private static AtomicInteger counter = new AtomicInteger(0);

        public static int nextId() {
            return counter.incrementAndGet();
        }
    }

    private static class ParcelCodec {

        private static SparseArray<ParcelBuffer> pending = new SparseArray<>();

        static ParcelBuffer readFrom(Parcel parcel) {
            ParcelBuffer parcelBuffer = new ParcelBuffer();
            parcelBuffer.bufferId = parcel.readInt();

            int headerLength = parcel.readInt();
            if (headerLength > 0) {
                parcelBuffer.header = ByteBuffer.wrap(parcel.createByteArray());
            }

            parcelBuffer.totalSize = parcel.readInt();
            int payloadLength = parcel.readInt();
            // An empty payload gives a zero-capacity buffer, which isComplete accepts at once.
            if (payloadLength <= 0) {
                parcelBuffer.payload = ByteBuffer.allocate(0);
            } else {
                byte[] bytes = parcel.createByteArray();
                // A follow-on chunk is wrapped with position 0, so all of its bytes remain to be
                // appended to the cached first chunk.
                if (parcelBuffer.totalSize <= 0) {
                    parcelBuffer.payload = ByteBuffer.wrap(bytes, 0, payloadLength);
                } else if (parcelBuffer.totalSize != payloadLength) {
                    parcelBuffer.payload = ByteBuffer.allocate(parcelBuffer.totalSize);
                    parcelBuffer.payload.put(bytes);
                } else {
                    // A single chunk holds the whole payload, so its position is moved to the end,
                    // as isComplete expects.
                    parcelBuffer.payload = ByteBuffer.wrap(bytes);
                    ((Buffer) parcelBuffer.payload).position(payloadLength);
                }
            }

            if (isComplete(parcelBuffer)) {
                return parcelBuffer;
            } else {
                // When no cached first chunk exists for this id, the follow-on chunk is dropped
                // and null is returned.
                if (parcelBuffer.totalSize <= 0) {
                    ParcelBuffer cachedBuffer = pending.get(parcelBuffer.bufferId);
                    if (cachedBuffer != null) {
                        cachedBuffer.payload.put(parcelBuffer.payload);
                        if (isComplete(cachedBuffer)) {
                            pending.remove(cachedBuffer.bufferId);
                            return cachedBuffer;
                        }
                    }
                } else {
                    pending.put(parcelBuffer.bufferId, parcelBuffer);
                }
                return null;
            }
        }

        static List<ParcelBuffer> splitChunks(ParcelBuffer parcelBuffer) {
            // Only this first chunk gets a nonzero totalSize. New chunks keep 0, which is how
            // readFrom tells them apart.
            parcelBuffer.totalSize = parcelBuffer.payload.remaining();

            // For 300000 bytes this gives (299999 / 131072) + 1 = 3 chunks of 131072, 131072 and
            // 37856 bytes. A total of 0 still gives 1 chunk.
            int count = (parcelBuffer.totalSize - 1) / MAX_PARCEL_SIZE + 1;
            List<ParcelBuffer> parcels = new ArrayList<>(count);
            parcels.add(parcelBuffer);
            for (int i = 1; i < count; ++i) {
                ParcelBuffer subParcelBuffer = new ParcelBuffer();
                subParcelBuffer.bufferId = parcelBuffer.bufferId;
                subParcelBuffer.payload = parcelBuffer.payload.duplicate();
                ((Buffer) subParcelBuffer.payload).position(parcelBuffer.payload.position() + i * MAX_PARCEL_SIZE);
                parcels.add(subParcelBuffer);
            }

            return parcels;
        }

        static void writeTo(Parcel out, ParcelBuffer parcel) {
            out.writeInt(parcel.bufferId);
            if (parcel.header != null && parcel.header.remaining() > 0) {
                // The header is written from the start of its backing array up to its limit.
                out.writeInt(parcel.header.limit());
                out.writeByteArray(parcel.header.array(), 0, parcel.header.limit());
            } else {
                out.writeInt(0);
            }

            out.writeInt(parcel.totalSize);

            if (parcel.payload.remaining() <= 0) {
                out.writeInt(0);
            } else {
                // The payload position is not advanced, so writing the same chunk again writes the
                // same bytes.
                int length = Math.min(parcel.payload.remaining(), MAX_PARCEL_SIZE);
                out.writeInt(length);
                byte[] bytes = parcel.payload.array();
                int offset = parcel.payload.position();
                // Below this API level the slice is copied into its own array and written whole.
                // Otherwise the offset-and-length overload is used.
                if (Build.VERSION.SDK_INT < 11) {
                    byte[] data = new byte[length];
                    System.arraycopy(bytes, offset, data, 0, length);
                    out.writeByteArray(data);
                } else {
                    out.writeByteArray(bytes, offset, length);
                }
            }
        }

        private static boolean isComplete(ParcelBuffer parcelBuffer) {
            // A buffer is complete when it was empty from the start, or when it has a known total
            // and its position has reached that total.
            return parcelBuffer.payload.capacity() == 0
                    || (parcelBuffer.totalSize > 0 && parcelBuffer.payload.position() == parcelBuffer.totalSize);
        }

    }

    public static final Parcelable.Creator<ParcelBuffer> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel in) {
            ParcelBuffer buffer = ParcelCodec.readFrom(in);
            // A null result means the chunk was only stored or appended, and the payload is not
            // whole yet.
            if (buffer != null) {
                ((Buffer) buffer.payload).flip();
            }
            return buffer;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParcelBuffer[size];
        }
    };

    /**
     * Every chunk made by split carries the same id, and readFrom matches chunks by it.
     */
    public int bufferId;

    /**
     * This holds the full payload length on a first chunk and 0 on follow-on chunks.
     */
    private int totalSize;

    // ByteBuffer不能直接可读，需要调用flip()
    private ByteBuffer header;
    private ByteBuffer payload;

    public ParcelBuffer(Message2 message) {
        bufferId = IdGenerator.nextId();

        PacketWriter headerWriter = new PacketWriter();
        message.getHeader().writeTo(headerWriter);
        header = headerWriter.toBuffer();

        // A message with no body gets an empty payload, which is read back as complete at once.
        PacketWriter payloadWriter = message.getBody();
        if (payloadWriter == null) {
            payload = ByteBuffer.allocate(0);
        } else {
            payload = payloadWriter.toBuffer();
        }
    }

    public ParcelBuffer(Attachment.AttachmentPart part) {
        bufferId = IdGenerator.nextId();

        PacketWriter headerWriter = new PacketWriter();
        part.header.writeTo(headerWriter);
        header = headerWriter.toBuffer();

        if (part.body == null) {
            payload = ByteBuffer.allocate(0);
        } else {
            payload = part.body.toBuffer();
        }
    }

    private ParcelBuffer() {
    }

    public final List<ParcelBuffer> split() {
        return ParcelCodec.splitChunks(this);
    }

    public final Packet toPacket() {
        // Follow-on chunks have no header, so they yield no packet.
        if (header == null) {
            return null;
        }
        Packet packet = new Packet();
        packet.read(new PacketReader(header));
        return packet;
    }

    /**
     * For a buffer made by CREATOR, the payload has been flipped, so it reads from 0 to the full
     * length.
     */
    public final ByteBuffer getPayload() {
        return payload;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelCodec.writeTo(dest, this);
    }

}
