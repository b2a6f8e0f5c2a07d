// Stand-in for the SDK's session list queries.
package com.qiyukf.unicorn.api.pop;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class POPManager {

    public static IMMessage queryLastMessage(String sessionId) {
        return NIMClient.getService(MsgService.class).queryLastMessage(sessionId, SessionTypeEnum.Ysf);
    }
}
