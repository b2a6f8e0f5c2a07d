/*
 * Holds one chat message: its ids, session, sender, direction, status, text, times, integer type
 * code, attachment and extension. The attachment is kept both as raw JSON and as a parsed object.
 * setAttachmentJson parses the JSON with the parser chosen by the current type code, so setMsgType
 * has to come first. The extension is parsed lazily from its JSON string and cached, and the cache
 * is dropped whenever the string is replaced. isTheSame matches messages by local id when both
 * have one and by uuid otherwise.
 */
package com.qiyukf.nimlib.message;

import android.text.TextUtils;

import com.qiyukf.nimlib.util.JsonUtils;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomMessageConfig;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public final class IMMessageImpl implements IMMessage {

    /**
     * -1 means no local id yet; isTheSame treats any value of zero or below the same way.
     */
    private long localId;
    private MsgAttachment attachment;
    private MsgDirectionEnum direct;
    private MsgStatusEnum status;
    private AttachStatusEnum attachStatus;
    private String fromAccount;
    private String sessionId;
    private String content;
    private String extensionJson;
    /**
     * Transient, so it is not serialized; after deserialization getExtension rebuilds it from
     * extensionJson.
     */
    private transient JSONObject extension;
    private long time;
    private long serverTime;
    private String attachmentJson;
    /**
     * Raw type code. getMsgType maps it to an enum on each call, and setAttachmentJson passes it
     * to the attachment parser.
     */
    private int msgType;
    private String uuid;
    private CustomMessageConfig customConfig;

    private static final long serialVersionUID = -1949246189525361810L;

    private SessionTypeEnum sessionType;


    public IMMessageImpl() {
        localId = -1;
    }

    public long getLocalId() {
        return localId;
    }

    /**
     * Order of preference: with onlyCustomInfo and a parsed attachment, serialize the object;
     * otherwise return the stored raw JSON; failing that, serialize the object; otherwise null.
     * For example, with both present and onlyCustomInfo false, the stored string comes back
     * unchanged.
     */
    public String getAttachmentJson(boolean onlyCustomInfo) {
        if (onlyCustomInfo && attachment != null) {
            return attachment.toJson(onlyCustomInfo);
        }
        if (attachmentJson != null) {
            return  attachmentJson;
        }
        if (attachment != null) {
            return attachment.toJson(onlyCustomInfo);
        } else {
            return null;
        }
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setCustomConfig(CustomMessageConfig config) {
        this.customConfig = config;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMsgTypeCode() {
        return msgType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setAttachmentJson(String attachmentJson) {
        this.attachmentJson = attachmentJson;
        if (!TextUtils.isEmpty(attachmentJson)) {
            // An empty or null string stores the raw field but keeps the previous attachment
            // object.
            attachment = AttachmentFactory.getInstance().getAttachmentParser().parse(msgType, attachmentJson);
        }
    }

    public CustomMessageConfig getCustomConfig() {
        return customConfig;
    }

    public void setExtensionJson(String extensionJson) {
        // Drops the cached object so that the next getExtension parses the new string.
        this.extension = null;
        this.extensionJson = extensionJson;
    }

    public String getExtensionJson() {
        return extensionJson;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        // A status that was never set reads as def rather than null.
        return attachStatus != null ? attachStatus : AttachStatusEnum.def;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public JSONObject getExtension() {
        // Parses only when there is JSON and nothing is cached yet, so repeated calls reuse one
        // object; empty JSON yields whatever is cached, normally null.
        if (!TextUtils.isEmpty(extensionJson) && extension == null) {
            extension = JsonUtils.parseJsonObject(extensionJson);
        }
        return extension;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return RecentSessionUtils.getMsgTypeByValue(msgType);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        if (message == null) {
            return false;
        }
        // The argument must be an IMMessageImpl, or this cast throws.
        long localId = ((IMMessageImpl) message).getLocalId();
        // Compare by local id only when both messages have one, otherwise by uuid
        if (this.localId > 0 && localId > 0) {
            return this.localId == localId;
        }
        // Example: local ids 5 and -1 fall through to here; two null uuids count as equal under
        // TextUtils.equals.
        return TextUtils.equals(uuid, message.getUuid());
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        // Only the object changes; a stored attachmentJson still takes precedence in
        // getAttachmentJson(false).
        this.attachment = attachment;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }
}
