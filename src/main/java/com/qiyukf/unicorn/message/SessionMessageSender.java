/*
 * Tracks customer-service evaluations per session, keeping the latest evaluation message and any
 * cached evaluation configuration, both keyed by session id. saveLocalMessage stores and caches an
 * unscored evaluation message; submitEvaluation scores such a message and sends it as an important
 * notification, while sendEvaluationInvite builds and sends a new one. On a 200 reply both set the
 * session state to -1, which updateSessionIndex then leaves alone. getEvaluation falls back to a
 * two-option default when nothing is cached.
 */
package com.qiyukf.unicorn.message;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.config.SessionStore;
import com.qiyukf.unicorn.protocol.attach.message.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.LocalMessageInfo;
import com.qiyukf.unicorn.protocol.attach.notification.evaluation.Evaluation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地消息发送管理器
 */
public final class SessionMessageSender {

    /**
     * After a successful submission a null value is stored here instead of the key being removed,
     * so getCachedMessage returns null for that session.
     */
    private Map<String, IMMessage> messageCache = new HashMap<>();
    private Map<String, Evaluation> evaluations = new HashMap<>();

    public static void updateSessionIndex(IMMessage message) {
        final String sessionId = message.getSessionId();
        final int index = SessionStore.getSessionState(sessionId);
        // States -1 and 4 are final and never advanced; -1 is what a successful evaluation send
        // sets.
        if (index == -1 || index == 4) {
            return;
        }
        // 消息方向与当前状态的奇偶不符时,状态加一
        if (message.getDirect() == MsgDirectionEnum.Out && index % 2 == 0 ||
            message.getDirect() == MsgDirectionEnum.In && index % 2 == 1) {
            // Example: state 0 with an outgoing message becomes 1, an incoming one then makes it
            // 2, and a second incoming message at 2 changes nothing; an incoming message at 3
            // moves it to 4, after which updates stop.
            SessionStore.setSessionState(sessionId, index + 1);
        }
    }

    public final IMMessage getCachedMessage(String sessionId) {
        return messageCache.get(sessionId);
    }

    public final void saveLocalMessage(long from, String sessionId, LocalMessageInfo info) {
        EvaluationAttachment attachment = new EvaluationAttachment();
        // A score of -1 marks the evaluation as not yet given; submitEvaluation overwrites the
        // score in place.
        attachment.setScore(-1);
        attachment.setEvaluation(getEvaluation(sessionId));
        attachment.setPlatform("android");
        attachment.setSessionId(info.getTimestamp());

        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, attachment);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        message.setTime(from);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        // Caching after the local save makes getCachedMessage return this message until it is
        // replaced or cleared.
        cacheMessage(sessionId, message);

        ArrayList<com.qiyukf.nimlib.k.a> messageList = new ArrayList<>();
        // The cast needs the built message to be of that type; otherwise a ClassCastException is
        // thrown before anything is passed on.
        messageList.add((com.qiyukf.nimlib.k.a) message);
        com.qiyukf.nimlib.e.b.a(com.qiyukf.nimlib.k.c.a(messageList, ""));
    }

    public final void submitEvaluation(final IMMessage message, int score, String remark,
                                       final RequestCallbackWrapper<Void> callback) {
        // The attachment must be an EvaluationAttachment; it is changed in place, so the caller's
        // message keeps the score and remark even if sending fails.
        EvaluationAttachment attachment = (EvaluationAttachment) message.getAttachment();
        attachment.setScore(score);
        attachment.setRemark(remark);
        final String sessionId = message.getSessionId();
        // The last message is read before sending, so the later comparison uses the session as it
        // was at submission time.
        final IMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(sessionId, SessionTypeEnum.Ysf);
        MessageHelper.sendNotification(attachment, sessionId, true).setCallback(new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    // Success ends the evaluation: the session is flagged updated, its state set
                    // to -1, the message status updated and the cache entry cleared.
                    SessionStore.markSessionUpdated(sessionId, true);
                    SessionStore.setSessionState(sessionId, -1);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
                    cacheMessage(sessionId, null);
                }
                // The listener is told whatever the result code, but only when this evaluation
                // matches the stored evaluation id or is still the latest message.
                if (SessionStore.getEvaluationSessionId(sessionId) == ((EvaluationAttachment) message.getAttachment()).getSessionId()
                        || message.isTheSame(lastMessage)) {
                    ConsultSessionManager.Listener listener = UnicornSdk.getInstance().getSessionListener();
                    if (listener != null) {
                        listener.onSessionRequested(sessionId);
                    }
                }
                // The caller's callback always runs last, with the original code, result and
                // exception.
                callback.onResult(code, result, exception);
            }
        });
    }


    public final void sendEvaluationInvite(final String sessionId, int score, String remark,
                                           final RequestCallbackWrapper<Void> callback) {
        // Unlike submitEvaluation, this builds a new message whose evaluation session id comes
        // from the store, and sends it as a regular notification.
        EvaluationAttachment attachment = new EvaluationAttachment();
        attachment.setScore(score);
        attachment.setEvaluation(getEvaluation(sessionId));
        attachment.setRemark(remark);
        attachment.setPlatform("android");
        attachment.setSessionId(SessionStore.getEvaluationSessionId(sessionId));

        final IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, attachment);
        message.setStatus(MsgStatusEnum.success);
        MessageHelper.sendNotification(attachment, sessionId, false).setCallback(new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    SessionStore.markSessionUpdated(sessionId, true);
                    SessionStore.setSessionState(sessionId, -1);
                    // The message is saved locally only after a 200 reply, so a failed send leaves
                    // no local copy.
                    NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
                }
                // Here the listener is told on every result, without the checks submitEvaluation
                // makes.
                ConsultSessionManager.Listener listener = UnicornSdk.getInstance().getSessionListener();
                if (listener != null) {
                    listener.onSessionRequested(sessionId);
                }
                callback.onResult(code, result, exception);
            }
        });
    }

    public final void cacheMessage(String sessionId, IMMessage message) {
        messageCache.put(sessionId, message);

    }

    public final void cacheEvaluation(String sessionId, Evaluation evaluation) {
        evaluations.put(sessionId, evaluation);
    }

    public final Evaluation getEvaluation(String sessionId) {
        Evaluation evaluation = evaluations.get(sessionId);
        // With nothing cached, a type 2 evaluation with options scored 100 and 1 is built; it is
        // not stored, so each call returns a new object.
        if (evaluation == null) {

            Evaluation.EvaluationOption perfectOption = new Evaluation.EvaluationOption();
            perfectOption.setScore(100);
            perfectOption.setText("满意");


            Evaluation.EvaluationOption badOption = new Evaluation.EvaluationOption();
            badOption.setScore(1);
            badOption.setText("不满意");

            List<Evaluation.EvaluationOption> options = new ArrayList<>();
            options.add(perfectOption);
            options.add(badOption);


            evaluation = new Evaluation();
            evaluation.setType(2);
            evaluation.setOptions(options);
        }
        return evaluation;
    }
}
