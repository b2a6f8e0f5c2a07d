/*
 * Static, in-memory record of customer service sessions, kept in six maps keyed by session id.
 * Every method that touches the maps or the two static fields takes the class lock, so each call
 * sees a consistent state. saveSessionId also makes its session the current one, and
 * clearSessionCache removes that id from all six maps. The agent account is a single value shared
 * by all sessions.
 */
package com.qiyukf.unicorn.config;

import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.protocol.attach.notification.model.Evaluation;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服会话的进程内状态：会话阶段、服务器会话id、评价与客服账号
 */
public final class SessionStore {

    /**
     * A session id with no entry here reads as state 0 through getSessionState.
     */
    private static final Map<String, Integer> states = new HashMap<>();
    private static final Map<String, Long> sessionIds = new HashMap<>();
    private static final Map<String, Integer> sessionModes = new HashMap<>();
    private static final Map<String, Boolean> robotFirst = new HashMap<>();
    private static final Map<String, Boolean> updated = new HashMap<>();
    private static final Map<String, Evaluation> evaluations = new HashMap<>();
    private static String currentSessionId;
    private static String agentAccount;

    /**
     * The session whose server id was saved last, or null before any session opened.
     */
    public static synchronized String getCurrentSessionId() {
        return currentSessionId;
    }

    /**
     * 0 for a session never seen; -1 and 4 are final states.
     */
    public static synchronized int getSessionState(String sessionId) {
        Integer state = states.get(sessionId);
        // Unboxes with a default: a stored value comes back as it is, and a missing key gives 0
        // instead of a NullPointerException.
        return state != null ? state : 0;
    }

    public static synchronized void setSessionState(String sessionId, int state) {
        states.put(sessionId, state);
    }

    public static synchronized void markSessionUpdated(String sessionId, boolean value) {
        updated.put(sessionId, value);
    }

    /**
     * Forgets everything kept for the session, so it starts over at state 0.
     */
    public static synchronized void clearSessionCache(String sessionId) {
        // Only the six maps are cleared; currentSessionId and agentAccount are left as they were.
        states.remove(sessionId);
        sessionIds.remove(sessionId);
        sessionModes.remove(sessionId);
        robotFirst.remove(sessionId);
        updated.remove(sessionId);
        evaluations.remove(sessionId);
    }

    /**
     * The server id of the session an evaluation belongs to, 0 when none was saved.
     */
    public static synchronized long getEvaluationSessionId(String sessionId) {
        Long id = sessionIds.get(sessionId);
        // The same default pattern: a session with no saved id, for example one just cleared by
        // clearSessionCache, gives 0.
        return id != null ? id : 0;
    }

    public static synchronized void saveEvaluation(String sessionId, Evaluation evaluation) {
        evaluations.put(sessionId, evaluation);
    }

    public static synchronized void saveAgentAccount(String account) {
        agentAccount = account;
    }

    /**
     * The last agent that answered, used as sender when a message names none.
     */
    public static synchronized String getDefaultAccount() {
        return agentAccount;
    }

    /**
     * Not synchronized, because it reads no state of this class and asks UnicornSdk on every call.
     */
    public static String getAppKey() {
        return UnicornSdk.getAppKey();
    }

    public static synchronized void saveSessionId(String sessionId, long id) {
        sessionIds.put(sessionId, id);
        // Saving an id for session B after session A makes B current, while A's id stays stored.
        currentSessionId = sessionId;
    }

    public static synchronized void saveSessionMode(String sessionId, int mode) {
        sessionModes.put(sessionId, mode);
    }

    public static synchronized void saveRobotFirst(String sessionId, boolean value) {
        robotFirst.put(sessionId, value);
    }
}
