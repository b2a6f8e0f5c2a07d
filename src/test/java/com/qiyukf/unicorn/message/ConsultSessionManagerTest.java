/*
 * Drives ConsultSessionManager through a session's life under Robolectric by feeding it JSON
 * notifications and moving the main looper's clock forward. Each test first calls requestSession
 * and then pushes notifications through notify. The asserts read status, queue, session id and
 * robot flag back from the manager, and the evaluation session id from SessionStore. idle advances
 * virtual time so the manager's delayed work runs, which is how the pending flag and the request
 * expiry are checked.
 */
package com.qiyukf.unicorn.message;

import android.os.Looper;

import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.msg.SessionStatusEnum;
import com.qiyukf.unicorn.config.SessionStore;
import com.qiyukf.unicorn.protocol.attach.AttachmentParser;
import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultSessionManagerTest {

    private ConsultSessionManager manager;

    @Before
    public void setUp() {
        // Unicorn.init runs before each manager is built, so every test starts from an SDK set up
        // on its own Robolectric application.
        Unicorn.init(RuntimeEnvironment.getApplication(), "key", new YSFOptions(), null);
        manager = new ConsultSessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void queueThenSessionThenClose() {
        assertTrue(manager.requestSession("s", false, null));
        notify("s", "{\"cmd\":2,\"code\":203,\"sessionId\":7,\"queueTime\":30,\"queuePosition\":3}");
        assertTrue(manager.isSessionPending("s"));
        // The pending flag is still set right after the 203 notification and is cleared only after
        // 1000 ms of looper time, so clearing is a delayed step and not part of handling the
        // notification.
        idle(1000);
        assertFalse(manager.isSessionPending("s"));
        assertEquals(SessionStatusEnum.IN_QUEUE, manager.getSessionStatus("s"));
        assertEquals(3, manager.getQueuePosition("s"));
        assertEquals(30, manager.getQueueInfo("s").getQueueTime());
        // A cmd 15 notification with code 200 carries a new queue position, here moving it from 3
        // to 1.
        notify("s", "{\"cmd\":15,\"code\":200,\"queuePosition\":1}");
        assertEquals(1, manager.getQueuePosition("s"));

        // Code 200 on cmd 2 moves the session from the queue into service. Session id 9 replaces
        // 7, the queue position falls to 0, robotFirst 1 makes isRobotSession true, and
        // SessionStore keeps 9 for evaluation.
        notify("s", "{\"cmd\":2,\"code\":200,\"sessionId\":9,\"sessionMode\":1,\"robotFirst\":1}");
        assertEquals(SessionStatusEnum.IN_SESSION, manager.getSessionStatus("s"));
        assertEquals(9, manager.getSessionId("s"));
        assertTrue(manager.isRobotSession("s"));
        assertEquals(0, manager.getQueuePosition("s"));
        assertEquals(9, SessionStore.getEvaluationSessionId("s"));

        // cmd 6 ends the session: the status returns to NONE and the session id returns to 0.
        notify("s", "{\"cmd\":6}");
        assertEquals(SessionStatusEnum.NONE, manager.getSessionStatus("s"));
        assertEquals(0, manager.getSessionId("s"));
    }

    @Test
    public void queueLeftOnStatus201AndUnansweredRequestExpires() {
        manager.requestSession("q", false, null);
        notify("q", "{\"cmd\":2,\"code\":203}");
        idle(1000);
        // After queuing, cmd 15 with code 201 takes the session out of the queue, and the status
        // drops back to NONE.
        notify("q", "{\"cmd\":15,\"code\":201}");
        assertEquals(SessionStatusEnum.NONE, manager.getSessionStatus("q"));

        assertTrue(manager.requestSession("t", false, null));
        // With no notification at all, the request for t is still pending after 15000 ms and has
        // lapsed within the next 1000 ms, so the expiry falls between 15 and 16 seconds of looper
        // time.
        idle(15000);
        assertTrue(manager.isSessionPending("t"));
        idle(1000);
        assertFalse(manager.isSessionPending("t"));
        assertEquals(SessionStatusEnum.NONE, manager.getSessionStatus("t"));
    }

    private static void notify(String sessionId, String json) {
        // Parses the JSON as an attachment of type 0, casts it to CustomNotificationContent, wraps
        // it as a custom notification for the session id, and hands it to com.qiyukf.nimlib.e.b.a.
        com.qiyukf.nimlib.e.b.a(MessageBuilder.createCustomNotification(
                (CustomNotificationContent) AttachmentParser.getInstance().parse(0, json), sessionId));
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock by millis and runs every task due by then;
        // nothing sleeps in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
