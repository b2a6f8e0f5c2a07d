// Stand-in for the SDK's local message query.
package com.qiyukf.nimlib.k;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class f {

    /** The last message stored for the session, or null. */
    public static IMMessage a(String sessionId, int sessionType) {
        for (SessionTypeEnum type : SessionTypeEnum.values()) {
            if (type.getValue() == sessionType) {
                return NIMClient.getService(MsgService.class).queryLastMessage(sessionId, type);
            }
        }
        return null;
    }
}
