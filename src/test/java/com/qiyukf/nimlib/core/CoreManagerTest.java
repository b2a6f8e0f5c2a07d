/*
 * Robolectric test that tracks CoreManager's request sequence numbers across start, logout, stop
 * and restart, using the sequence each sent packet carries.
 */
package com.qiyukf.nimlib.core;

import android.os.Looper;

import com.qiyukf.nimlib.protocol.request.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreManagerTest {

    private final CoreManager core = CoreManager.getInstance();

    @Test
    public void startSendLogoutStopLifecycle() {
        // Before start, requests are dropped and keep sequence 0.
        assertEquals(0, send());
        core.start(RuntimeEnvironment.getApplication());
        // After start, numbering begins at 2, not 1.
        assertEquals(2, send());
        assertEquals(3, send());
        // logout does not stop sending; numbering continues with 4.
        core.logout(0, 0);
        assertEquals(4, send());

        core.stop();
        assertEquals(5, send());
        // Stop takes effect only once the main looper runs its posted work; until then requests
        // are still numbered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, send());

        core.start(RuntimeEnvironment.getApplication());
        int last = 0;
        // Numbers run up to 999 and then wrap back to 2, not to 0 or 1.
        for (int i = 6; i <= 999; i++) {
            last = send();
        }
        assertEquals(999, last);
        assertEquals(2, send());
        assertEquals(3, send());
    }

    /** The sequence the request was sent with, 0 if it was dropped. */
    private int send() {
        Message2 request = new Message2();
        core.sendRequest(request);
        return request.toPacket().sequence;
    }
}
