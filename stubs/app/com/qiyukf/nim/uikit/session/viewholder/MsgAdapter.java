// Stand-in for the chat list's adapter: the holder adapter plus the screen that sends messages.
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;

import com.qiyukf.nim.uikit.common.adapter.ViewHolderAdapter;
import com.qiyukf.nim.uikit.common.adapter.ViewHolderFactory;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgAdapter extends ViewHolderAdapter<IMMessage> {

    /** The chat screen as the rows see it. */
    public interface Container {

        void sendMessage(IMMessage message);

        boolean canSend();

        void onPopupShown();
    }

    private final Container container;

    public MsgAdapter(Context context, List<IMMessage> items, ViewHolderFactory factory, Container container) {
        super(context, items, factory);
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public Container getEventListener() {
        return container;
    }
}
