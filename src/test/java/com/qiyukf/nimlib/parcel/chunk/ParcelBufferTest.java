/*
 * Checks that ParcelBuffer splits a 300000-byte message body into three chunks, and that passing
 * each chunk through a Parcel into CREATOR yields nothing until the last chunk, which returns the
 * whole payload and the header. The sequence 42 and the marker byte 7 at the final index show that
 * the header and the tail of the body survive reassembly.
 */
package com.qiyukf.nimlib.parcel.chunk;

import android.os.Parcel;

import com.qiyukf.nimlib.biz.message.Message2;
import com.qiyukf.nimlib.protocol.codec.PacketWriter;
import com.qiyukf.nimlib.protocol.packet.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ParcelBufferTest {

    @Test
    public void splitsIntoChunksAndReassembles() {
        final Packet header = new Packet();
        header.sequence = 42;
        byte[] body = new byte[300000];
        body[299999] = 7;
        final PacketWriter writer = new PacketWriter().writeBytes(body);
        List<ParcelBuffer> chunks = new ParcelBuffer(new Message2() {
            @Override
            public Packet getHeader() {
                return header;
            }

            @Override
            public PacketWriter getBody() {
                return writer;
            }
        }).split();
        assertEquals(3, chunks.size());

        ParcelBuffer whole = null;
        for (ParcelBuffer chunk : chunks) {
            // CREATOR must return null for every chunk except the last; a non-null result earlier
            // fails here on the next round.
            assertNull(whole);
            Parcel parcel = Parcel.obtain();
            chunk.writeToParcel(parcel, 0);
            // Rewinds the parcel so createFromParcel reads from the start of what was just
            // written.
            parcel.setDataPosition(0);
            whole = ParcelBuffer.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        assertEquals(300000, whole.getPayload().remaining());
        assertEquals(7, whole.getPayload().get(299999));
        assertEquals(42, whole.toPacket().sequence);
    }
}
