/*
 * Round-trips fixed-width numbers, a string, a varint, a collection and a MarshalMap through
 * PacketWriter and PacketReader, reading back in exactly the order they were written. Separate
 * cases check the underflow and overflow exceptions.
 */
package com.qiyukf.nimlib.protocol.codec;

import com.qiyukf.nimlib.protocol.map.MarshalMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void roundTrip() {
        // 300 is 0x12C: its low seven bits 0x2C with the continuation bit set give 0xAC, and 300
        // >> 7 = 2 fills the second byte.
        assertArrayEquals(new byte[]{(byte) 0xAC, 2}, PacketCodec.encodeVarInt(300));
        // One varint byte carries seven bits, 0 to 127, so 128 is the smallest value that needs
        // two bytes.
        assertEquals(2, PacketCodec.varIntSize(128));
        MarshalMap map = new MarshalMap();
        map.putInt(1, 7);
        map.putString(300, "仓库");
        PacketWriter out = new PacketWriter().writeInt(0x01020304).writeLong(-2).writeShort((short) 5)
                .writeString("héllo").writeVarInt(300);
        PacketCodec.writeCollection(out, Arrays.asList(9, "x"));
        out.write(map);
        ByteBuffer buffer = out.toBuffer();
        // The first byte is 0x04, the low byte of 0x01020304, so writeInt puts the least
        // significant byte first.
        assertEquals(4, buffer.get(0));

        PacketReader in = new PacketReader(buffer);
        assertEquals(0x01020304, in.readInt());
        assertEquals(-2, in.readLong());
        assertEquals(5, in.readShort());
        assertEquals("héllo", in.readString("utf-8"));
        assertEquals(300, in.readVarInt());
        // The collection is read back by hand: a varint count of 2, then 9 as an int and "x" as a
        // string, so writeCollection writes a count followed by each element's own encoding.
        assertEquals(2, in.readVarInt());
        assertEquals(9, in.readInt());
        assertEquals("x", in.readString("utf-8"));
        MarshalMap back = PacketCodec.readMap(in);
        assertEquals(7, back.getInt(1));
        assertEquals("仓库", back.getString(300));
        // Nothing is left over, because the map was the last item written.
        assertEquals(0, in.remaining());
    }

    @Test(expected = PacketUnderflowException.class)
    public void underflow() {
        new PacketReader(new byte[2]).readInt();
    }

    @Test(expected = PacketOverflowException.class)
    public void overflowPastOneMebibyte() {
        // 1 << 20 bytes fill the writer exactly; the one extra byte is expected to throw.
        new PacketWriter().writeBytes(new byte[1 << 20]).writeByte((byte) 0);
    }
}
