/*
 * Tracks attachment downloads for IM messages and reports how they end to a single listener.
 * download asks the SDK message service to fetch the attachment and keeps the returned future
 * under the message UUID. That map acts as the filter for both observers, so events for downloads
 * not started here are ignored. The progress observer caches the latest progress per UUID and
 * forwards it. The status observer reports success once the attachment is transferred and its file
 * exists, or reports failure, and then drops both map entries. The observers are registered once,
 * in the private constructor reached through getInstance.
 */
package com.qiyukf.nim.uikit.common.util.file;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AttachmentDownloader {

    private static AttachmentDownloader instance;

    public static AttachmentDownloader getInstance() {
        // Created on the first call, which also registers the two observers.
        if (instance == null) {
            instance = new AttachmentDownloader();
        }

        return instance;
    }

    private AttachmentDownloader() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, true);
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null silences all
     * callbacks.
     */
    private DownloadListener listener;
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public interface DownloadListener {

        void onSuccess(IMMessage message);

        void onFail(IMMessage message);

        void onProgress(AttachmentProgress progress);
    }

    private Map<String, AbortableFuture<Void>> downloadFutures = new HashMap<>();
    private Map<String, AttachmentProgress> progressMap = new HashMap<>();

    public static boolean isFileDownloaded(@NonNull IMMessage message) {
        // The cast means only messages with a FileAttachment may be passed; other attachment types
        // throw ClassCastException.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    public static boolean isExpired(@NonNull IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        long expire = attachment.getExpire();
        // A non-positive expiry counts as unset and falls back to the message time plus 7 days,
        // which is 604,800,000 ms.
        if (!(expire > 0L)) {
            // 默认7天
            expire = message.getTime() + 7 * 24 * 60 * 60 * 1000L;
        }
        // A message expires only once the current time is strictly past the expiry; at exactly
        // that instant it is still valid.
        return !(System.currentTimeMillis() <= expire);
    }

    public final AttachmentProgress getProgress(IMMessage message) {
        // Null until the first progress event arrives, and again after the download finishes or is
        // cancelled.
        return progressMap.get(message.getUuid());
    }

    public final void download(IMMessage message) {
        AbortableFuture<Void> future = NIMClient.getService(MsgService.class).downloadAttachment(message, false);

        // Starting the same message twice replaces the stored future, so cancel can then abort
        // only the newer one.
        downloadFutures.put(message.getUuid(), future);
    }

    public final void cancel(IMMessage message) {
        // The entries are removed before abort, so any status event the abort triggers is ignored
        // by the observers.
        AbortableFuture<Void> future = downloadFutures.remove(message.getUuid());
        progressMap.remove(message.getUuid());
        if (future != null) {
            future.abort();
        }
    }

    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!downloadFutures.containsKey(message.getUuid())) {
                return;
            }

            // With no listener, the event is dropped and the entries stay in both maps.
            if (listener == null)
                return;

            // The transferred status alone is not enough; the file must also exist at the
            // attachment's path.
            if (message.getAttachStatus() == AttachStatusEnum.transferred && isFileDownloaded(message)) {
                listener.onSuccess(message);

                downloadFutures.remove(message.getUuid());
                progressMap.remove(message.getUuid());
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                listener.onFail(message);

                downloadFutures.remove(message.getUuid());
                progressMap.remove(message.getUuid());
            }
        }
    };

    private Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            if (!downloadFutures.containsKey(progress.getUuid())) {
                return;
            }

            // The newest progress overwrites the older one and is cached even when no listener is
            // set.
            progressMap.put(progress.getUuid(), progress);
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    };
}
