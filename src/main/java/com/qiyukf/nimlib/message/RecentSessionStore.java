/*
 * Keeps recent sessions in a static map guarded by the class lock. The key is
 * RecentSessionUtils.makeSessionKey of the contact id and the session type's value.
 */
package com.qiyukf.nimlib.message;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近会话表(内存)，按会话key存放；保存后作为最近联系人事件通知观察者
 */
public final class RecentSessionStore {

    private static final Map<String, RecentSession> sessions = new HashMap<>();

    public static synchronized RecentSession queryRecentSession(String sessionId, SessionTypeEnum sessionType) {
        return sessions.get(RecentSessionUtils.makeSessionKey(sessionId, sessionType.getValue()));
    }

    /**
     * Replaces any session stored under the same id and type.
     */
    public static void saveRecentSession(RecentSession session) {
        synchronized (RecentSessionStore.class) {
            sessions.put(RecentSessionUtils.makeSessionKey(session.getContactId(), session.getSessionType().getValue()), session);
        }
        // Runs after the lock is released, on every save, and receives the session that was just
        // stored.
        com.qiyukf.nimlib.e.b.a(session);
    }
}
