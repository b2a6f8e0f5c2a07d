// Stand-in for the SDK's message observers, registered on the stand-in observer bus.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.e.b;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgServiceObserve {

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        b.observe(IMMessage.class, observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        b.observe(AttachmentProgress.class, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        b.observe(CustomNotification.class, observer, register);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        b.observe(List.class, observer, register);
    }
}
