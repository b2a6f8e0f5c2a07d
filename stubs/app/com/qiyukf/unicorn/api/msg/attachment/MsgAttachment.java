// Stand-in for the SDK's message attachment contract.
package com.qiyukf.unicorn.api.msg.attachment;

import android.content.Context;

public interface MsgAttachment {

    String toJson(boolean send);

    String getSessionListContent(Context context);
}
