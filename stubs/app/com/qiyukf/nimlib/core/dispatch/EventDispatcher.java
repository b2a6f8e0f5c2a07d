// Stand-in for the SDK's bridge to its service process: there is none, so sent packets are dropped.
package com.qiyukf.nimlib.core.dispatch;

import com.qiyukf.nimlib.parcel.chunk.ParcelBuffer;
import com.qiyukf.nimlib.protocol.attachment.Attachment;
import com.qiyukf.nimlib.protocol.request.Message2;

public final class EventDispatcher {

    public interface Listener {

        void onNetworkChange(int netType);

        void onAttachmentPart(Attachment.AttachmentPart part);
    }

    public EventDispatcher(Listener listener) {
    }

    public void send(Message2 request) {
    }

    public void send(ParcelBuffer buffer) {
    }

    public void stop() {
    }

    public void resume() {
    }
}
