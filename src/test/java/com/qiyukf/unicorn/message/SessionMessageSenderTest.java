/*
 * Checks how updateSessionIndex moves the counter that SessionStore keeps for session "idx" as
 * incoming and outgoing messages alternate, and that a stored -1 is left alone.
 */
package com.qiyukf.unicorn.message;

import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.config.SessionStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SessionMessageSenderTest {

    @Test
    public void sessionIndexAdvancesOnAlternatingDirections() {
        IMMessage out = MessageBuilder.createTextMessage("idx", SessionTypeEnum.Ysf, "q");
        IMMessage in = MessageBuilder.createTextMessage("idx", SessionTypeEnum.Ysf, "a");
        in.setDirect(MsgDirectionEnum.In);
        // Expected value after each step: in 0, out 1, out 1, in 2, out 3, in 4, out 4. A repeated
        // direction leaves the value unchanged, and the final change does not raise it past 4.
        int[] expected = {0, 1, 1, 2, 3, 4, 4};
        IMMessage[] sequence = {in, out, out, in, out, in, out};
        for (int i = 0; i < sequence.length; i++) {
            SessionMessageSender.updateSessionIndex(sequence[i]);
            assertEquals(expected[i], SessionStore.getSessionState("idx"));
        }
        // The next update is expected to keep -1 as it is.
        SessionStore.setSessionState("idx", -1);
        SessionMessageSender.updateSessionIndex(out);
        assertEquals(-1, SessionStore.getSessionState("idx"));
    }
}
