/*
 * Mutable record of one recent session, filled through setters and then handed to
 * RecentSessionStore. Only the contact id, content, session type, unread count and tag can be read
 * back here; the other fields have setters only.
 */
package com.qiyukf.nimlib.message;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;

/**
 * 最近会话：会话的最后一条消息摘要与未读数
 */
public final class RecentSession {

    /**
     * Part of the key RecentSessionStore files this session under, so it must be set before the
     * session is saved.
     */
    private String contactId;
    private String fromAccount;
    private String uuid;
    private String content;
    private String extension;
    /**
     * Its getValue() is also part of the store key, so saving a session whose type is still null
     * throws a NullPointerException.
     */
    private SessionTypeEnum sessionType;
    private long time;
    private MsgStatusEnum msgStatus;
    /**
     * A raw int code that is stored as given, with no mapping to an enum.
     */
    private int msgType;
    private int unreadCount;
    private Object tag;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * A caller-owned marker carried over when the session is rebuilt from a newer message.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
