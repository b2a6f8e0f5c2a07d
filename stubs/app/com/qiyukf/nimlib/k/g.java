// Stand-in for the SDK's recent-contact event built from a message.
package com.qiyukf.nimlib.k;

import com.qiyukf.nimlib.message.RecentSession;
import com.qiyukf.nimlib.message.RecentSessionStore;

public final class g {

    /** Keeps the stored unread count, so publishing a tip message does not clear it. */
    public static RecentSession a(a message) {
        RecentSession session = new RecentSession();
        session.setContactId(message.getSessionId());
        session.setSessionType(message.getSessionType());
        session.setContent(message.getContent());
        session.setTime(message.getTime());
        session.setMsgStatus(message.getStatus());
        RecentSession stored = RecentSessionStore.queryRecentSession(message.getSessionId(), message.getSessionType());
        session.setUnreadCount(stored != null ? stored.getUnreadCount() : 0);
        return session;
    }
}
