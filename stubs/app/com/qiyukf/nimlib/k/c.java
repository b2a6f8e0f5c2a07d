// Stand-in for the SDK's received-messages event.
package com.qiyukf.nimlib.k;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class c {

    /** The event is the message list itself, which receive-message observers get. */
    public static List<IMMessage> a(ArrayList<a> messages, String from) {
        return new ArrayList<IMMessage>(messages);
    }
}
