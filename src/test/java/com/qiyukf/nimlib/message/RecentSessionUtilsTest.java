/*
 * Robolectric tests for building recent sessions from messages and for message helper methods.
 * Every message uses session s1 of type Ysf, so the builds within one test update the same stored
 * session.
 */
package com.qiyukf.nimlib.message;

import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.message.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecentSessionUtilsTest {

    @Test
    public void codesAndKeys() {
        // An unknown type code maps to undef instead of throwing.
        assertEquals(MsgTypeEnum.undef, RecentSessionUtils.getMsgTypeByValue(12345));
        assertEquals(102, RecentSessionUtils.getSystemMsgType(SessionTypeEnum.Ysf));
        // The key is the type, then an underscore, then the session id.
        assertEquals("2_abc", RecentSessionUtils.makeSessionKey("abc", 2));
    }

    @Test
    public void recentSessionFollowsMessages() {
        IMMessageImpl file = message(MsgTypeEnum.file, MsgDirectionEnum.In);
        file.setAttachmentJson("{\"name\":\"a.pdf\"}");
        RecentSessionUtils.buildRecentSessionWithUnread(file, 2);
        RecentSession stored = RecentSessionStore.queryRecentSession("s1", SessionTypeEnum.Ysf);
        // A file message's content is "[文件]" followed by the attachment's name.
        assertEquals("[文件]a.pdf", stored.getContent());
        assertEquals(2, stored.getUnreadCount());
        // The tag is set on the stored object, so the next build must carry it over.
        stored.setTag("pinned");

        IMMessageImpl text = message(MsgTypeEnum.text, MsgDirectionEnum.In);
        text.setContent("hello");
        RecentSession next = RecentSessionUtils.buildRecentSessionWithUnread(text, 1);
        assertEquals("hello", next.getContent());
        // Unread counts add up across incoming messages: 2 then 1 gives 3.
        assertEquals(3, next.getUnreadCount());
        assertEquals("pinned", next.getTag());
        text.setDirect(MsgDirectionEnum.Out);
        // An outgoing message gives an unread count of 0 even with a delta of 1.
        assertEquals(0, RecentSessionUtils.buildRecentSessionWithUnread(text, 1).getUnreadCount());
        // A message with no session id or type builds no session.
        assertNull(RecentSessionUtils.buildRecentSession(new IMMessageImpl()));
    }

    @Test
    public void messageHelpers() {
        IMMessageImpl a = message(MsgTypeEnum.text, MsgDirectionEnum.In);
        // With no extension the type is 0; otherwise it comes from the "type" field of the
        // extension JSON.
        assertEquals(0, MessageHelper.getMessageType(a));
        a.setExtensionJson("{\"type\":2}");
        assertEquals(2, MessageHelper.getMessageType(a));
        IMMessageImpl b = message(MsgTypeEnum.text, MsgDirectionEnum.In);
        b.setUuid("u1");
        a.setUuid("u1");
        // Equal uuids make two messages the same while their local ids are unset.
        assertTrue(a.isTheSame(b));
        b.setLocalId(5);
        a.setLocalId(6);
        // Different local ids make messages differ even when their uuids match.
        assertFalse(a.isTheSame(b));
    }

    private static IMMessageImpl message(MsgTypeEnum type, MsgDirectionEnum direct) {
        IMMessageImpl message = new IMMessageImpl();
        message.setSessionId("s1");
        message.setSessionType(SessionTypeEnum.Ysf);
        message.setMsgType(type.getValue());
        message.setDirect(direct);
        return message;
    }
}
