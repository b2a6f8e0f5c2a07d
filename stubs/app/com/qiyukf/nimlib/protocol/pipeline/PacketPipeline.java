// Stand-in for the SDK's inbound packet pipeline: no packet handlers exist, parts are dropped.
package com.qiyukf.nimlib.protocol.pipeline;

import com.qiyukf.nimlib.concurrent.executor.TaskExecutor;
import com.qiyukf.nimlib.protocol.attachment.Attachment;

public final class PacketPipeline {

    public PacketPipeline(boolean ui, TaskExecutor executor, Object handlers) {
    }

    public void send(Attachment.AttachmentPart part) {
    }
}
