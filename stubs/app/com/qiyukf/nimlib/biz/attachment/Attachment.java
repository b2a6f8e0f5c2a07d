// Stand-in for the SDK's incoming packet attachment.
package com.qiyukf.nimlib.biz.attachment;

import com.qiyukf.nimlib.protocol.codec.PacketWriter;
import com.qiyukf.nimlib.protocol.packet.Packet;

public class Attachment {

    public static class AttachmentPart {
        public Packet header;
        public PacketWriter body;
    }
}
