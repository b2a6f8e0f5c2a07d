/*
 * Builds recent-session records from messages and saves each one through RecentSessionStore, and
 * maps message type codes and session types to enum and numeric values. The three public build
 * methods all go through buildRecentSessionWithStatus, which picks the preview text, copies the
 * message fields, merges the unread count and tag from any stored record for the same session, and
 * then saves. createEmptyRecentSession saves a placeholder with empty text and a zero time.
 */
package com.qiyukf.nimlib.message;

import android.text.TextUtils;

import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

public final class RecentSessionUtils {

  /**
   * Scans every constant in turn; an unknown code returns undef, never null.
   */
  public static MsgTypeEnum getMsgTypeByValue(int value) {
    for (MsgTypeEnum mte : MsgTypeEnum.values()) {
      if (mte.getValue() == value) {
        return mte;
      }
    }
    return MsgTypeEnum.undef;
  }

  /**
   * Any session type without a case is logged and falls back to the P2P value 100.
   */
  public static int getSystemMsgType(SessionTypeEnum sessionType) {
    switch (sessionType) {
      case P2P:
        return 100;
      case Team:
        return 101;
      case Ysf:
        return 102;
      default:
        NimLog.info("SYSMSG", "unknown session type to system msg type");
        return 100;
    }
  }

  /**
   * Type comes first, then id: type 0 with id "abc" gives "0_abc".
   */
  public static String makeSessionKey(String sessionId, int sessionType) {
    return sessionType + "_" + sessionId;
  }

  public static RecentSession buildRecentSession(IMMessageImpl message) {
    return buildRecentSessionWithStatus(message, message.getStatus(), 0);
  }

  public static RecentSession buildFailedRecentSession(IMMessageImpl message) {
    return buildRecentSessionWithStatus(message, MsgStatusEnum.fail, 0);
  }

  public static RecentSession buildRecentSessionWithUnread(IMMessageImpl message, int unread) {
    return buildRecentSessionWithStatus(message, message.getStatus(), unread);
  }

  /**
   * Returns null without saving when the session id is null or empty.
   */
  private static RecentSession buildRecentSessionWithStatus(IMMessageImpl message, MsgStatusEnum msgStatus,
      int unreadCount) {
    String sessionId = message.getSessionId();
    if (!TextUtils.isEmpty(sessionId)) {
      RecentSession recentSession = new RecentSession();
      recentSession.setContactId(message.getSessionId());
      recentSession.setFromAccount(message.getFromAccount());
      recentSession.setUuid(message.getUuid());
      String sendMessageTip = message.getMsgType().getSendMessageTip();
      String sessionListTip;
      // A custom message with an attachment uses the attachment's own list text. Otherwise a file
      // shows the bracketed tip plus its display name, an empty tip shows the raw content, and any
      // other tip X shows "[X]".
      if (message.getMsgType() != MsgTypeEnum.custom || message.getAttachment() == null) {
        if (message.getMsgType() == MsgTypeEnum.file) {
          // File messages are expected to carry a FileAttachment, because the cast depends on it.
          sessionListTip = "[" + sendMessageTip + "]" + ((FileAttachment) message.getAttachment()).getDisplayName();
        } else if (sendMessageTip.length() <= 0) {
          sessionListTip = message.getContent();
        } else {
          sessionListTip = "[" + sendMessageTip + "]";
        }
      } else {
        sessionListTip = message.getAttachment().getSessionListContent(UnicornSdk.getContext());
      }
      recentSession.setContent(sessionListTip);
      recentSession.setSessionType(message.getSessionType());
      recentSession.setTime(message.getTime());
      recentSession.setMsgStatus(message.getStatus());
      recentSession.setMsgType(message.getMsgTypeCode());
      recentSession.setExtension(message.getAttachmentJson(false));
      // Replaces the message status set above with the caller's status, so
      // buildFailedRecentSession always records fail.
      recentSession.setMsgStatus(msgStatus);

      RecentSession temp =
          RecentSessionStore.queryRecentSession(sessionId, message.getSessionType());
      if (temp == null) {
        recentSession.setUnreadCount(unreadCount);
      } else {
        // Only incoming messages add to the unread count
        if (message.getDirect() == MsgDirectionEnum.In) {
          // A stored count of 3 and an unread of 1 gives 4. Outgoing messages leave the count
          // unset on the new record.
          recentSession.setUnreadCount(temp.getUnreadCount() + unreadCount);
        }
        // Carries the stored tag over so that rebuilding the record does not drop it.
        recentSession.setTag(temp.getTag());
      }
      RecentSessionStore.saveRecentSession(recentSession);
      return recentSession;
    }
    return null;
  }

  /**
   * Saves the placeholder straight away and also returns it.
   */
  public static RecentSession createEmptyRecentSession(String sessionId, SessionTypeEnum sessionType) {
    RecentSession recent = new RecentSession();
    recent.setContactId(sessionId);
    recent.setUuid("");
    recent.setContent("");
    recent.setSessionType(sessionType);
    recent.setTime(0L);
    recent.setMsgStatus(MsgStatusEnum.success);
    recent.setExtension("");
    recent.setUnreadCount(0);
    RecentSessionStore.saveRecentSession(recent);
    return recent;
  }
}
