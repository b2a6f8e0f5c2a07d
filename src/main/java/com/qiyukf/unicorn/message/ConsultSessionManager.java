/*
 * Keeps per-conversation state for customer-service consult sessions: who is serving, who is
 * queued, and which session requests are still waiting for a reply. It is driven by notifications
 * from the NIM client. The constructor registers an attachment parser and three observers, and
 * binds attachment classes to view holders. requestSession sends a request notification and posts
 * a timeout task into pendingTasks. A later type-2 response notification reaches
 * handleSessionResponse, which removes that task and puts the conversation into sessions (code
 * 200) or queueInfos (code 203). Status queries derive IN_SESSION, IN_QUEUE or NONE from which of
 * those HashMaps holds the key, and all delayed work runs through one main-looper Handler.
 */
package com.qiyukf.unicorn.message;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.auth.AuthService;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.analytics.SessionAnalytics;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.SessionStatusEnum;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.config.SessionStore;
import com.qiyukf.unicorn.tracker.GroupTracker;
import com.qiyukf.unicorn.tracker.QueueTracker;
import com.qiyukf.unicorn.protocol.attach.AttachmentParser;
import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attach.bot.template.ActionListAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.ActivityAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.CouponAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.LogisticAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.OrderDetailAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.OrderListAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.ServiceCardAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.TrackingAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.list.GoodsAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.list.ServiceCardListAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.ClickableTextAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.LocalMessageInfo;
import com.qiyukf.unicorn.protocol.attach.notification.QueueStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionInviteAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionResponseAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionStartAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.model.Evaluation;
import com.qiyukf.unicorn.protocol.attach.notification.model.SuggestionItem;
import com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.NotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.ProductAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.QueueCancelAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.SeparatorAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.SessionNotifyAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.SessionRequestAttachment;
import com.qiyukf.unicorn.ui.attachmentviews.ActionListHolder;
import com.qiyukf.unicorn.ui.attachmentviews.ActivityHolder;
import com.qiyukf.unicorn.ui.viewholder.attachmentviews.CouponHolder;
import com.qiyukf.unicorn.ui.attachmentviews.GoodsHolder;
import com.qiyukf.unicorn.ui.attachmentviews.LogisticHolder;
import com.qiyukf.unicorn.ui.attachmentviews.OrderDetailHolder;
import com.qiyukf.unicorn.ui.attachmentviews.OrderListHolder;
import com.qiyukf.unicorn.ui.viewholder.attachmentviews.ServiceCardHolder;
import com.qiyukf.unicorn.ui.viewholder.attachmentviews.TrackingHolder;
import com.qiyukf.unicorn.ui.viewholder.ClickableTextViewHolder;
import com.qiyukf.unicorn.ui.viewholder.EvaluationViewHolder;
import com.qiyukf.unicorn.ui.viewholder.NotificationViewHolder;
import com.qiyukf.unicorn.ui.viewholder.ProductViewHolder;
import com.qiyukf.unicorn.ui.viewholder.SeparatorViewHolder;
import com.qiyukf.unicorn.ui.viewholder.SessionResponseViewHolder;
import com.qiyukf.unicorn.ui.viewholder.SessionStartViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance must be built with a Context whose main looper exists, since every timeout and retry
 * is posted to that looper; none of the maps are synchronized in the shown code.
 */
public final class ConsultSessionManager {

    /**
     * Queue snapshot for one conversation, created when a response carries code 203 and then
     * overwritten field by field by type-15 queue notifications while it stays in queueInfos.
     */
    public static class QueueInfo {

        private boolean queueFlag;

        private int queuePosition;

        private long queueTime;

        private String queueGroup;

        /**
         * Created lazily by scheduleQueueTimeout and kept for the life of the entry, so
         * removeCallbacks can always find the same Runnable and rescheduling replaces the old post
         * instead of adding a second one.
         */
        private Runnable timeoutTask;

        /**
         * Argument order is time, position, flag, group, which differs from the field declaration
         * order, so callers must match this signature.
         */
        public QueueInfo(long queueTime, int queuePosition, boolean queueFlag, String queueGroup) {
            this.queueTime = queueTime;
            this.queuePosition = queuePosition;
            this.queueFlag = queueFlag;
            this.queueGroup = queueGroup;
        }

        public final long getQueueTime() {
            return queueTime;
        }

        /**
         * Raw position of an existing entry; the outer getQueuePosition adds the 0 fallback for
         * conversations with no entry.
         */
        public final int getQueuePositionValue() {
            return queuePosition;
        }

        public final boolean isQueueFlag() {
            return queueFlag;
        }

        public final String getQueueGroup() {
            return queueGroup;
        }
    }

    /**
     * Data from a code-200 response, stored under the conversation's string key; sessionId here is
     * the numeric id carried by the attachment, not that key.
     */
    private static class SessionInfo {

        public int sessionMode;

        public int robotFirst;

        public long sessionId;

        public long staffId;

        public long groupId;

        public String agentAccount;

        public String agentNick;

        public String agentHead;

        public SessionInfo(long sessionId) {
            this.sessionId = sessionId;
        }
    }

    public interface Listener {

        void onSessionRequested(String sessionId);

        /**
         * Called by requestSession only after a new request has actually been sent; params is
         * passed through unchanged and may be null.
         */
        void onSessionRequestDetail(String sessionId, SessionStartAttachment.Params params);
    }

    /**
     * Posted by requestSession as the request timeout; if no response removes it first, it builds
     * a SessionResponseAttachment keyed by the conversation id and passes it on as a custom
     * notification. It does not remove itself from pendingTasks, so isSessionPending stays true
     * until a response, a type-90 notice or clearSessions removes the key.
     */
    private class CustomNotifyTask implements Runnable {

        private String sessionId;

        private ConsultSource consultSource;

        private CustomNotifyTask(String sessionId, ConsultSource consultSource) {
            this.sessionId = sessionId;
            this.consultSource = consultSource;
        }

        @Override
        public final void run() {
            SessionResponseAttachment sessionResponseAttachment = new SessionResponseAttachment();
            sessionResponseAttachment.initialize();
            sessionResponseAttachment.setSessionKey(sessionId);
            com.qiyukf.nimlib.e.b.a(MessageBuilder.createCustomNotification(sessionResponseAttachment, sessionId));
        }
    }

    /**
     * Posted when a type-2 response arrives with a code other than 200; after 1000 ms it runs
     * handleSessionResponse with the same attachment, so for example a code-203 queue entry is
     * created one second after the notice.
     */
    private class SessionRetryTask implements Runnable {

        private final String sessionId;

        private final SessionResponseAttachment response;

        SessionRetryTask(String sessionId, SessionResponseAttachment response) {
            this.sessionId = sessionId;
            this.response = response;
        }

        @Override
        public final void run() {
            handleSessionResponse(sessionId, response);
        }
    }

    /**
     * Bound to the main looper in the constructor; clearSessions relies on it holding only this
     * class's posts when it removes every callback and message.
     */
    private Handler mainHandler;

    /**
     * Conversation id to the outstanding CustomNotifyTask; the presence of a key is what
     * isSessionPending reports and what requestSession returns.
     */
    private Map<String, Runnable> pendingTasks;

    /**
     * 会话列表
     */
    private Map<String, SessionInfo> sessions;

    /**
     * 排队列表
     */
    private Map<String, QueueInfo> queueInfos;

    /**
     * 发起会话的入口信息
     */
    private ConsultSource consultSource;

    private GroupTracker groupTracker;

    private QueueTracker queueTracker;

    /**
     * Receives evaluations, stored local messages and the cacheMessage(sessionId, null) call made
     * after every handled response.
     */
    private SessionMessageSender sessionStateManager;

    /**
     * Set from updateSessionVisible; while true, releaseSaverModeIfIdle never switches saver mode
     * back to 0, even with no sessions or queue entries.
     */
    private boolean saverLocked;

    /**
     * Handles only Ysf notifications that have a parsed attachment, and dispatches on the
     * attachment's numeric type.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {

        @Override
        public final void onEvent(CustomNotification message) {
            SessionResponseAttachment sessionResponseAttachment;
            String sessionId;
            if (message.getSessionType() != SessionTypeEnum.Ysf) {
                return;
            }

            CustomNotificationContent content = message.getAttachment();
            if (content == null) {
                return;
            }

            long time = message.getTime();
            sessionId = message.getSessionId();

            // Each case casts content to one specific class, so a type paired with any other
            // attachment class would throw ClassCastException here.
            switch (content.getType()) {
            case 2:
                sessionResponseAttachment = (SessionResponseAttachment) content;
                // Code 200 is applied at once; any other code goes through SessionRetryTask, which
                // reaches the same handler one second later.
                if (sessionResponseAttachment.getCode() == 200) {
                    handleSessionResponse(sessionId, sessionResponseAttachment);
                } else {
                    mainHandler.postDelayed(new SessionRetryTask(sessionId, sessionResponseAttachment),
                            1000L);
                }
                break;
            case 15:
                QueueStatusAttachment queueStatusAttachment = (QueueStatusAttachment) content;
                // Code 200 refreshes an existing entry in place and is dropped when there is none.
                // Codes 201, 302 and all others remove the entry and its timer, and 302 also
                // resets the status to NONE.
                if (queueStatusAttachment.getCode() == 200) {
                    QueueInfo queueInfo = queueInfos.get(sessionId);
                    if (queueInfo != null) {
                        queueInfo.queueTime = queueStatusAttachment.getQueueTime();
                        queueInfo.queuePosition = queueStatusAttachment.getQueuePosition();
                        queueInfo.queueFlag = queueStatusAttachment.isQueueFlag();
                        queueInfo.queueGroup = queueStatusAttachment.getQueueGroup();
                        // Because every update pushes the timeout out again, the cancel notice
                        // goes out only after 10000 ms with no further update; updates at 0 s and
                        // 6 s make it fire at 16 s.
                        scheduleQueueTimeout(sessionId, 10000L);
                    }
                } else if (queueStatusAttachment.getCode() == 201) {
                    cancelQueueTimeout(sessionId);
                } else if (queueStatusAttachment.getCode() == 302) {
                    cancelQueueTimeout(sessionId);
                    UnicornSdk.getInstance().updateSessionStatus(sessionId, SessionStatusEnum.NONE);
                } else {
                    cancelQueueTimeout(sessionId);
                }
                break;
            case 502:
                UnicornSdk.getInstance().handleSessionInvite((SessionInviteAttachment) content);
                break;
            case 6:
                // The session is removed before releaseSaverModeIfIdle runs, so the idle check
                // sees the reduced count; only store type 1 saves a local message, stamped with
                // the notification's time.
                LocalMessageInfo localMessageInfo = (LocalMessageInfo) content;
                sessions.remove(sessionId);
                releaseSaverModeIfIdle();
                if (localMessageInfo.getStoreType() == 1) {
                    sessionStateManager.saveLocalMessage(time, sessionId, localMessageInfo);
                }
                UnicornSdk.getInstance().updateSessionStatus(sessionId, SessionStatusEnum.NONE);
                break;
            case 163:
                SessionAnalytics.record();
                break;
            case 90:
                // The pending request task is cancelled and its key removed, so isSessionPending
                // turns false without handleSessionResponse running.
                SessionStartAttachment attachment = (SessionStartAttachment) content;
                Runnable task = pendingTasks.remove(sessionId);
                if (task != null) {
                    mainHandler.removeCallbacks(task);
                }
                // The staff account derived from the conversation id is the key here, with the
                // group id taken from the start attachment; the label literal is passed as it
                // stands.
                groupTracker.recordGroup(GroupTracker.getStaffAccount(sessionId),
                        "\u5ba2\u670d\u5206\u7ec4", attachment.getGroupId());

                queueTracker.recordQueue(attachment.getQueueKey());

                // If the last local message already holds a SessionStartAttachment, its attachment
                // is swapped and its status updated instead of a second start message being saved.
                IMMessage msg = findGroupMessage(sessionId);
                if (msg == null) {
                    msg = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf,
                                    attachment);
                    // A new start record is stored as an incoming, successful message with the
                    // notification's time and the derived staff account as sender.
                    msg.setDirect(MsgDirectionEnum.In);
                    msg.setStatus(MsgStatusEnum.success);
                    msg.setTime(time);
                    msg.setFromAccount(GroupTracker.getStaffAccount(sessionId));
                    NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
                } else {
                    msg.setAttachment(attachment);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(msg, true);
                }
                UnicornSdk.getInstance().updateSessionStatus(sessionId, SessionStatusEnum.NONE);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Only Ysf messages update the session index; other session types are ignored.
     */
    private Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {

        @Override
        public final void onEvent(IMMessage message) {
            if (message.getSessionType() == SessionTypeEnum.Ysf) {
                SessionMessageSender.updateSessionIndex(message);
            }
        }
    };

    /**
     * The first message's session type decides whether the whole batch is handled, and the same
     * first message is passed to updateSessionIndex after the loop.
     */
    private Observer<List<IMMessage>> receiveMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public final void onEvent(List<IMMessage> messages) {
            if (messages.get(0).getSessionType() != SessionTypeEnum.Ysf) {
                return;
            }
            for (IMMessage message : messages) {
                String account;
                int messageType = MessageHelper.getMessageType(message);
                // Any SessionResponseAttachment in the batch records the agent's account, nick and
                // id in groupTracker, persists the account and records the queue key.
                if (message.getAttachment() instanceof SessionResponseAttachment) {
                    final SessionResponseAttachment attachment =
                            (SessionResponseAttachment) message.getAttachment();
                    groupTracker.recordGroup(
                            attachment.getAgentAccount(), attachment.getAgentNick(), attachment.getAgentId());

                    SessionStore.saveAgentAccount(attachment.getAgentAccount());

                    queueTracker.recordQueue(attachment.getQueueKey());
                }
                // Incoming messages other than start records get their sender rewritten and
                // updated locally. Message type 2 always uses the service account. Other types use
                // the session's agentAccount, then the stored default account, and fall back to
                // the service account when the result is empty.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    if (!(message.getAttachment() instanceof SessionStartAttachment)) {
                        if (messageType != 2) {
                            SessionInfo sessionInfo = sessions.get(message.getSessionId());
                            if (sessionInfo != null) {
                                account = sessionInfo.agentAccount;
                            } else {
                                account = SessionStore.getDefaultAccount();
                            }
                            if (TextUtils.isEmpty(account)) {
                                account = GroupTracker.getServiceAccount(message.getSessionId());
                            }
                        } else {
                            account = GroupTracker.getServiceAccount(message.getSessionId());
                        }
                        message.setFromAccount(account);
                        NIMClient.getService(MsgService.class).updateMessage(message, false);
                    }
                }
                // For incoming type-2 messages, the msgSessionId read from the extension, not the
                // conversation id, goes into the SessionNotifyAttachment with value 1 and is the
                // key whose cache is cleared.
                if (message.getDirect() == MsgDirectionEnum.In
                        && messageType == 2) {
                    String sessionId = com.qiyukf.nimlib.l.c.d(message.getExtension(), "msgSessionId");
                    SessionNotifyAttachment attachment =
                            new SessionNotifyAttachment(sessionId, 1);
                    MessageHelper.sendNotification(attachment, message.getSessionId(), true);
                    SessionStore.clearSessionCache(sessionId);
                }
            }
            SessionMessageSender.updateSessionIndex(messages.get(0));
        }
    };

    private AttachmentParser attachmentParser;

    /**
     * Registering with true turns each observer on, so notifications arriving after construction
     * reach this instance. The holder bindings map each attachment class to one holder, and
     * ServiceCardListAttachment shares ServiceCardHolder with ServiceCardAttachment.
     */
    public ConsultSessionManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
        attachmentParser = AttachmentParser.getInstance();
        sessions = new HashMap<String, ConsultSessionManager.SessionInfo>();
        pendingTasks = new HashMap<String, Runnable>();
        groupTracker = new GroupTracker();
        queueTracker = new QueueTracker();
        queueInfos = new HashMap<String, QueueInfo>();
        sessionStateManager = new SessionMessageSender();
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(attachmentParser);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver, true);
        com.qiyukf.nim.uikit.session.viewholder.c.a(SessionResponseAttachment.class, SessionResponseViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(SeparatorAttachment.class, SeparatorViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(EvaluationAttachment.class, EvaluationViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(ClickableTextAttachment.class, ClickableTextViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(SessionStartAttachment.class, SessionStartViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(NotificationAttachment.class, NotificationViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(ProductAttachment.class, ProductViewHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(ActionListAttachment.class, ActionListHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(ActivityAttachment.class, ActivityHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(LogisticAttachment.class, LogisticHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(OrderDetailAttachment.class, OrderDetailHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(OrderListAttachment.class, OrderListHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(CouponAttachment.class, CouponHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(TrackingAttachment.class, TrackingHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(ServiceCardAttachment.class, ServiceCardHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(GoodsAttachment.class, GoodsHolder.class);
        com.qiyukf.nim.uikit.session.viewholder.c.a(ServiceCardListAttachment.class, ServiceCardHolder.class);
    }

    /**
     * Returns 0 when there is no queue entry; requestSession treats 0 as not queued, so a stored
     * position of 0 also counts as not queued.
     */
    public final int getQueuePosition(String sessionId) {
        QueueInfo queueInfo = queueInfos.get(sessionId);
        if (queueInfo != null) {
            return queueInfo.queuePosition;
        }
        return 0;
    }

    /**
     * Pending requests are not counted: a conversation with only a pendingTasks entry makes this
     * false.
     */
    public final boolean hasActiveSessions() {
        return !sessions.isEmpty() || !queueInfos.isEmpty();
    }

    public final boolean isSessionPending(String sessionId) {
        return pendingTasks.containsKey(sessionId);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending request timeout, response retry and
     * queue timeout on the handler at once. Saver mode, productDetails and suggestions are left as
     * they are.
     */
    public final void clearSessions() {
        sessions.clear();
        mainHandler.removeCallbacksAndMessages(null);
        pendingTasks.clear();
        queueInfos.clear();
    }

    /**
     * Counterpart to the changeSaverMode(1) calls in handleSessionResponse; mode 0 is restored
     * only when both maps are empty and saverLocked is false.
     */
    private void releaseSaverModeIfIdle() {
        if (!saverLocked && sessions.size() == 0 && queueInfos.size() == 0) {
            NIMClient.getService(AuthService.class).changeSaverMode(0);
        }
    }

    /**
     * Acts only when UnicornSdk reports the conversation as not active. It takes the last message
     * or, if there is none, builds an empty tips message with the current time and empty content,
     * then passes that message on.
     */
    private static void saveSessionTipMessage(String sessionId) {
        if (!UnicornSdk.getInstance().isSessionActive(sessionId)) {
            com.qiyukf.nimlib.k.a lastMessage = (com.qiyukf.nimlib.k.a) POPManager.queryLastMessage(sessionId);
            if (lastMessage == null) {
                lastMessage = (com.qiyukf.nimlib.k.a) MessageBuilder
                        .createEmptyMessage(sessionId, SessionTypeEnum.Ysf, System.currentTimeMillis());
                lastMessage.setStatus(MsgStatusEnum.success);
                // 设为提示类消息
                lastMessage.a(MsgTypeEnum.tips.getValue());
                lastMessage.setContent("");
            }
            com.qiyukf.nimlib.e.b.a(com.qiyukf.nimlib.k.g.a(lastMessage));
        }
    }

    /**
     * Returns the start message only when it exists and its attachment reports isValid; otherwise
     * null.
     */
    public static IMMessage findActiveMessage(String sessionId) {
        IMMessage message = findGroupMessage(sessionId);
        if (message != null) {
            SessionStartAttachment attachment = (SessionStartAttachment) message.getAttachment();
            if (attachment.isValid()) {
                return message;
            }
        }
        return null;
    }

    /**
     * Any exception from the last-message lookup is treated as no message. Only a
     * SessionStartAttachment is returned, which is why findActiveMessage casts without checking.
     */
    private static IMMessage findGroupMessage(String sessionId) {
        IMMessage lastMsg;
        try {
            lastMsg = com.qiyukf.nimlib.k.f.a(sessionId, SessionTypeEnum.Ysf.getValue());
        } catch (Exception e) {
            lastMsg = null;
        }
        if (lastMsg == null
                || lastMsg.getAttachment() == null
                || !(lastMsg.getAttachment() instanceof SessionStartAttachment)) {
            return null;
        }
        return lastMsg;
    }

    /**
     * Does nothing without a queue entry. Removing before posting keeps at most one copy of the
     * timeout queued, and a delay of 0 sends the cancel on the next pass of the main looper.
     */
    private void scheduleQueueTimeout(final String sessionId, long delay) {
        QueueInfo queueInfo = queueInfos.get(sessionId);
        if (queueInfo != null) {
            if (queueInfo.timeoutTask == null) {
                queueInfo.timeoutTask = new Runnable() {

                    @Override
                    public final void run() {
                        // The task only sends a QueueCancelAttachment carrying the app key; the
                        // queue entry stays until a later type-15 or response notice,
                        // requestSession or clearSessions removes it.
                        QueueCancelAttachment attachment = new QueueCancelAttachment();
                        attachment.setAppKey(SessionStore.getAppKey());
                        MessageHelper.sendNotification(attachment, sessionId, false);
                    }
                };
            }
            mainHandler.removeCallbacks(queueInfo.timeoutTask);
            mainHandler.postDelayed(queueInfo.timeoutTask, delay);
        }
    }

    /**
     * Removes the entry as well as its timer, so getSessionStatus stops reporting IN_QUEUE; it
     * does not call releaseSaverModeIfIdle.
     */
    private void cancelQueueTimeout(String sessionId) {
        QueueInfo queueInfo = queueInfos.remove(sessionId);
        if (queueInfo != null && queueInfo.timeoutTask != null) {
            mainHandler.removeCallbacks(queueInfo.timeoutTask);
        }
    }

    public final GroupTracker getGroupTracker() {
        return groupTracker;
    }

    public final void setConsultSource(ConsultSource consultSource) {
        this.consultSource = consultSource;
    }

    private Listener listener;
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final Listener getListener() {
        return listener;
    }

    /**
     * Filled only by putProductDetail and read by getProductDetail; clearSessions does not empty
     * it.
     */
    private Map<String, ProductDetail> productDetails = new HashMap<String, ProductDetail>();
    public final void putProductDetail(String sessionId, ProductDetail productDetail) {
        productDetails.put(sessionId, productDetail);
    }

    private void handleSessionResponse(String sessionId, SessionResponseAttachment attachment) {
        // The request timeout is cancelled first for every code, including retried ones, so
        // CustomNotifyTask cannot fire after a real response.
        Runnable runnable = pendingTasks.remove(sessionId);
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
        final int sessionCode = attachment.getCode();
        if (sessionCode == 200) {
            // 防休眠
            NIMClient.getService(AuthService.class)
                    .changeSaverMode(1);
            // The new SessionInfo replaces any earlier one for this key, so staffId and groupId
            // from this response become what requestSession compares against.
            SessionInfo sessionInfo = new SessionInfo(attachment.getSessionId());
            sessionInfo.agentAccount = attachment.getAgentAccount();
            sessionInfo.agentNick = attachment.getAgentNick();
            sessionInfo.agentHead = attachment.getAgentHead();
            sessionInfo.sessionMode = attachment.getSessionMode();
            sessionInfo.robotFirst = attachment.getRobotFirst();
            sessionInfo.staffId = attachment.getStaffId();
            sessionInfo.groupId = attachment.getGroupId();
            sessions.put(sessionId, sessionInfo);

            Evaluation evaluation = attachment.getEvaluation();
            sessionStateManager.cacheEvaluation(sessionId, evaluation);
            SessionStore.saveEvaluation(sessionId, evaluation);
            saveSessionTipMessage(sessionId);
            // 更新会话状态
            UnicornSdk.getInstance().updateSessionStatus(sessionId, SessionStatusEnum.IN_SESSION);

            SessionStore.saveSessionId(sessionId, sessionInfo.sessionId);
            SessionStore.saveSessionMode(sessionId, 0);
            SessionStore.saveRobotFirst(sessionId, false);
        } else {
            // Codes 201 and 203 both record the queue key, but only 203 creates a queue entry and
            // sets IN_QUEUE.
            if (sessionCode == 201 || sessionCode == 203) {
                queueTracker.recordQueue(attachment.getQueueKey());
            }
            if (sessionCode == 203) {
                // 防休眠
                NIMClient.getService(AuthService.class)
                        .changeSaverMode(1);
                // A new QueueInfo replaces any earlier entry, and its timeout starts at 10000 ms.
                // Removing the session makes getSessionStatus derive IN_QUEUE from the queue map.
                QueueInfo queueInfo = new QueueInfo(attachment.getQueueTime(),
                        attachment.getQueuePosition(), attachment.isQueueFlag(), attachment.getQueueGroup());
                queueInfos.put(sessionId, queueInfo);
                scheduleQueueTimeout(sessionId, 10000L);

                sessions.remove(sessionId);
                saveSessionTipMessage(sessionId);
                // 更新会话状态
                UnicornSdk.getInstance().updateSessionStatus(sessionId, SessionStatusEnum.IN_QUEUE);
            }
        }
        // Codes 200 and 201 drop any queue entry; a 203 followed later by 200 moves the key from
        // queueInfos to sessions. Other codes change neither map.
        if (sessionCode == 200 || sessionCode == 201) {
            cancelQueueTimeout(sessionId);
        }
        // Runs for every code, including those that changed no state.
        sessionStateManager.cacheMessage(sessionId, null);
    }

    public final QueueTracker getQueueTracker() {
        return queueTracker;
    }

    public final QueueInfo getQueueInfo(String sessionId) {
        return queueInfos.get(sessionId);
    }

    /**
     * Returns the numeric id from the response, or 0 when the conversation has no session.
     */
    public final long getSessionId(String sessionId) {
        SessionInfo sessionInfo = sessions.get(sessionId);
        return sessionInfo != null ? sessionInfo.sessionId : 0;
    }

    public final SessionMessageSender getSessionStateManager() {
        return sessionStateManager;
    }

    /**
     * The visible flag doubles as the saver lock, so hiding the view allows saver mode to drop to
     * 0 once idle. For a queued conversation, becoming visible sends the cancel timeout at once
     * with delay 0; hiding removes the timer but keeps the entry.
     */
    public final void updateSessionVisible(String sessionId, boolean visible) {
        saverLocked = visible;
        releaseSaverModeIfIdle();
        if (queueInfos.containsKey(sessionId)) {
            if (visible) {
                scheduleQueueTimeout(sessionId, 0);
            } else {
                QueueInfo queueInfo = queueInfos.get(sessionId);
                if (queueInfo != null && queueInfo.timeoutTask != null) {
                    mainHandler.removeCallbacks(queueInfo.timeoutTask);
                }
            }
        }
    }

    /**
     * 请求会话
     *
     * @param sessionId
     *            会话ID
     * @param withRobot
     *            是否优先使用机器人
     * @param params
     *            会话申请时，进行分组指定或者自定义信息传递的参数，可以为null
     * @return 会话申请是否在等待中
     */
    public final boolean requestSession(String sessionId, boolean withRobot, SessionStartAttachment.Params params) {
        // Mode 1 means robot first. Group and staff come from consultSource, or 0 without one, and
        // non-null params override both even when its values are 0.
        int sessionMode = withRobot ? 1 : 0;
        long groupId = consultSource != null ? consultSource.groupId : 0;
        long staffId = consultSource != null ? consultSource.staffId : 0;
        // params不为null时使用其中的groupId、staffId，否则使用consultSource的值
        if (params != null) {
            groupId = params.getGroupId();
            staffId = params.getStaffId();
        }
        boolean restart = false;
        SessionInfo session = sessions.get(sessionId);
        // 根据判断条件确定是否需要重建会话
        // 1. staffId不为0，且指定的staffId与session中已有不一致
        // 2. groupId不为0，且指定的groupId与session中已有不一致
        if (session != null && staffId != 0 && staffId != session.staffId) {
            restart = true;
        } else if (session != null && groupId != 0 && groupId != session.groupId) {
            restart = true;
        } else {
            // && binds tighter than ||, so the check is session == null || (stored mode 1 and
            // requested mode 1); a human-mode session that is asked for again is not restarted.
            session = sessions.get(sessionId);
            restart = (session == null || session.sessionMode == 1
                    && sessionMode == 1);
            if (restart) {
                // Even then, a request already pending or a nonzero queue position blocks the
                // restart, so repeated calls do not send duplicate requests.
                if (!isSessionPending(sessionId) && getQueuePosition(sessionId) == 0) {
                    restart = true;
                } else {
                    restart = false;
                }
            }
        }
        // 重建会话
        if (restart) {
            // The task is stored before the request is sent, so a fast response can find and
            // cancel it. Its delay is 3000 ms when the l.e.b check returns false and 15000 ms when
            // it returns true.
            CustomNotifyTask task = new CustomNotifyTask(sessionId, consultSource);
            pendingTasks.put(sessionId, task);
            // 会话申请超时延迟
            if (!com.qiyukf.nimlib.l.e.b(com.qiyukf.nim.uikit.b.a())) {
                mainHandler.postDelayed(task, 3000);
            } else {
                mainHandler.postDelayed(task, 15000);
            }
            // Any queue entry and its timer are dropped before the new request goes out.
            cancelQueueTimeout(sessionId);

            SessionRequestAttachment attachment = new SessionRequestAttachment();
            attachment.setPackageName(UnicornSdk.getContext().getPackageName());
            attachment.setRequestType(sessionMode);
            if (consultSource != null) {
                attachment.setUri(consultSource.uri);
                attachment.setTitle(consultSource.title);
                attachment.setCustom(consultSource.custom);
                attachment.setGroupId(consultSource.groupId);
                attachment.setStaffId(consultSource.staffId);
                attachment.setFaqGroupId(consultSource.faqGroupId);
                // 1. 会话申请时有指定staffId或者groupId
                // 2. 指定了优先机器人的标记
                // 3. 当前会话模式非机器人会话
                // 才可以在会话申请时声明优先机器人
                boolean robotFirstFlag = false;
                // The robot-first mark is set only when consultSource names a group or staff, its
                // robotFirst is true, and the current mode is not 1; for example groupId 10,
                // robotFirst true and mode 0 sets it.
                if (consultSource.groupId != 0 || consultSource.staffId != 0) {
                    if (consultSource.robotFirst) {
                        int mode = getSessionMode(sessionId);
                        if (mode != 1) {
                            robotFirstFlag = true;
                        }
                    }
                }
                if (robotFirstFlag) {
                    attachment.setRobotFirst();
                }
                attachment.setVipLevel(consultSource.vipLevel);
            }
            attachment.setPlatform("Android");
            // Brand and OS release are joined with "$$".
            attachment.setDeviceInfo(Build.BRAND + "$$"
                    + android.os.Build.VERSION.RELEASE);
            attachment.setSdkVersion(com.qiyukf.nimlib.b_2.i());
            attachment.finish();
            // Params are applied after finish() and after the consultSource values, overwriting
            // staff, group and custom.
            if (params != null) {
                attachment.setStaffId(params.getStaffId());
                attachment.setGroupId(params.getGroupId());
                attachment.setCustom(params.custom);
            }
            // 申请会话
            MessageHelper.sendNotification(attachment, sessionId, false);
            // The session is dropped and the status reset right after sending, so getSessionStatus
            // reports NONE until a response arrives.
            sessions.remove(sessionId);

            UnicornSdk.getInstance().updateSessionStatus(sessionId, SessionStatusEnum.NONE);
            if (listener != null) {
                listener.onSessionRequestDetail(sessionId, params);
            }
        }
        // When no restart happened this still returns true if an earlier request is outstanding.
        return isSessionPending(sessionId);
    }

    /**
     * 0 when no session exists, which requestSession's robot-first check treats as non-robot.
     */
    public final int getSessionMode(String sessionId) {
        SessionInfo sessionInfo = sessions.get(sessionId);
        return sessionInfo != null ? sessionInfo.sessionMode : 0;
    }

    /**
     * sessions is checked first, so a key present in both maps reports IN_SESSION.
     */
    public final SessionStatusEnum getSessionStatus(String sessionId) {
        SessionStatusEnum statusEnum;
        if (sessions.containsKey(sessionId)) {
            statusEnum = SessionStatusEnum.IN_SESSION;
        } else if (queueInfos.containsKey(sessionId)) {
            statusEnum = SessionStatusEnum.IN_QUEUE;
        } else {
            statusEnum = SessionStatusEnum.NONE;
        }
        return statusEnum;
    }

    public final ProductDetail getProductDetail(String sessionId) {
        return productDetails.get(sessionId);
    }

    /**
     * The list is stored as given and replaced per key; clearSessions does not empty this map.
     */
    private Map<String, List<SuggestionItem>> suggestions = new HashMap<String, List<SuggestionItem>>();
    public final void putSuggestions(String sessionId, List<SuggestionItem> suggestions) {
        this.suggestions.put(sessionId, suggestions);
    }
    public final List<SuggestionItem> getSuggestions(String sessionId) {
        return suggestions.get(sessionId);
    }

    /**
     * Both sessionMode and robotFirst must be 1; a missing session counts as not a robot session.
     */
    public final boolean isRobotSession(String sessionId) {
        SessionInfo sessionInfo = sessions.get(sessionId);
        if (sessionInfo == null) {
            return false;
        }
        return (sessionInfo.sessionMode == 1
                && sessionInfo.robotFirst == 1);
    }
}
