// Stand-in for the SDK's session manager facade over ConsultSessionManager.
package com.qiyukf.unicorn;

import com.qiyukf.unicorn.message.ConsultSessionManager;
import com.qiyukf.unicorn.message.SessionMessageSender;

public final class SessionManager {

    final ConsultSessionManager consult;

    SessionManager(ConsultSessionManager consult) {
        this.consult = consult;
    }

    /** 0 no session, 1 in session, 2 queued. */
    public int getSessionStatus(String sessionId) {
        return consult.getSessionStatus(sessionId).ordinal();
    }

    /** 0 when the session is closed. */
    public long getSessionId(String sessionId) {
        return consult.getSessionId(sessionId);
    }

    public SessionMessageSender getEvaluationManager() {
        return consult.getSessionStateManager();
    }
}
