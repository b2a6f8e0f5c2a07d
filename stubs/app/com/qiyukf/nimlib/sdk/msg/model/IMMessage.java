// Stand-in for the SDK's message model interface.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import org.json.JSONObject;

import java.io.Serializable;

public interface IMMessage extends Serializable {

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum attachStatus);

    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    String getContent();

    void setContent(String content);

    MsgDirectionEnum getDirect();

    void setDirect(MsgDirectionEnum direct);

    String getFromAccount();

    void setFromAccount(String fromAccount);

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    long getTime();

    void setTime(long time);

    JSONObject getExtension();

    MsgTypeEnum getMsgType();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getUuid();

    boolean isTheSame(IMMessage message);
}
