/*
 * Downloads files from NOS, where each download uses one token from a pool kept in memory and
 * saved through DownloadPrefs. When the pool holds 10 or fewer tokens, a token request is sent,
 * with one in flight at a time. returnTokens receives the result, refills the pool and starts
 * tasks that were queued for lack of a token, or fails them with 408 when none arrived. A task
 * reuses the URL and token saved for its file path by an earlier run, and TaskCallback updates or
 * drops those saved entries.
 */
package com.qiyukf.nimlib.net.file.nos;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.qiyukf.nimlib.net.file.nos.model.NosFileInfo;
import com.qiyukf.nimlib.net.file.nos.model.NosToken;
import com.qiyukf.nimlib.util.FileNameUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NOS下载，主要进行令牌管理、更新与保存；提供下载接口封装了NOSToken了、URL缓存、本地文件路径信息记录与更新
 */
public final class NosDownloader {

    public static final NosDownloader getInstance() {
        return InstanceHolder.instance;
    }

    private NosDownloader() {
        prefs = new DownloadPrefs();
        // Starts from the persisted token pool and asks for more at once if the pool is low.
        pending = NosToken.parseList(DownloadPrefs.getTokens());
        requestInFlight = new AtomicBoolean(false);

        refillTokens();
        waitingTasks = new HashSet<>();
    }

    private void saveTokens() {
        DownloadPrefs.setTokens(NosToken.serializeList(pending));
    }

    // 剩余Token数量不超过10个时尝试申请
    private void refillTokens() {
        // Example: with 10 tokens left a request is sent, but with 11 it is not.
        if (pending.size() <= 10) {
            requestTokens();
        }
    }

    private NosToken takeToken() {
        refillTokens();
        synchronized (pending) {
            if (pending.size() <= 0) {
                return null;
            }
            // Takes the last token and saves the rest, so the stored pool matches the one in
            // memory.
            NosToken token = pending.remove(pending.size() - 1);
            saveTokens();
            return token;
        }
    }

    private void requestTokens() {
        // 同时只允许执行一个请求
        if (requestInFlight.compareAndSet(false, true)) {
            com.qiyukf.nimlib.biz.request.nos.GetNosTokenRequest callback = new com.qiyukf.nimlib.biz.request.nos.GetNosTokenRequest();
            callback.prepare();
            com.qiyukf.nimlib.biz.RequestDispatcher.getInstance().send(callback);
        }
    }

    public static com.qiyukf.nimlib.net.file.nos.cache.NosCache getCache() {
        if (cache == null) {
            cache = new com.qiyukf.nimlib.net.file.nos.cache.NosCache();
        }
        return cache;
    }

    /**
     * Tasks created while no token was available; returnTokens runs them once tokens arrive.
     */
    private Set<DownloadTask> waitingTasks;

    /**
     * 下载接口：处理URL缓存、资源更新、令牌的获取与开销，并发控制
     * @param filePath 本地文件路径
     * @param url 远程文件URL
     * @param extra 关联业务信息
     * @param cb 下载回调，调用不保证处于某线程
     * @return 下载任务
     */
    public final DownloadTask download(String filePath, String url, Object extra, NosDownloadCallback cb) {
        DownloadTask t = new DownloadTask(filePath, url, extra, cb);

        // With a token, the task starts on the calling thread. Otherwise it waits in waitingTasks
        // until a token request finishes, either one sent by takeToken or one already in flight.
        NosToken tk = takeToken();
        if (tk != null) {
            t.token = tk;
            t.run();
        } else {
            synchronized (waitingTasks) {
                waitingTasks.add(t);
            }
        }

        return t;
    }

    /**
     * 返回申请到的令牌
     * @param tokens 令牌列表
     */
    public final void returnTokens(List<NosToken> tokens) {
        // Cleared first, so that takeToken below can send a new request while the pool is still
        // low.
        requestInFlight.set(false);
        if (tokens.size() != 0) {
            synchronized (pending) {
                pending.addAll(tokens);
                saveTokens();
            }

            // 尝试执行等待中的任务
            synchronized (waitingTasks) {
                // Drains queued tasks one at a time, taking the first from a fresh iterator each
                // pass. When tokens run out it asks for more and leaves the rest queued. Example:
                // 2 tokens and 3 waiting tasks start two tasks and leave one.
                while (waitingTasks.size() > 0) {
                    Iterator<DownloadTask> iterator = waitingTasks.iterator();
                    DownloadTask t = iterator.next();
                    t.token = takeToken();
                    if (t.token == null) {
                        requestTokens();
                        break;
                    }
                    t.run();
                    iterator.remove();
                }
            }
        } else {
            // 如果令牌列表为空且没有剩余令牌，通知等待中的任务失败并清空
            if (pending.size() != 0 || waitingTasks.size() <= 0) {
                return;
            }
            synchronized (waitingTasks) {
                for (DownloadTask t : waitingTasks) {
                    if (t.callback != null) {
                        t.callback.onFail(408);
                    }
                }
                waitingTasks.clear();
            }
        }
    }

    private List<NosToken> pending;
    private DownloadPrefs prefs;
    private AtomicBoolean requestInFlight;

    private static class InstanceHolder {

        private static NosDownloader instance = new NosDownloader();
    }

    private static com.qiyukf.nimlib.net.file.nos.cache.NosCache cache;

    /**
     * 下载任务
     */
    public class DownloadTask implements Runnable {

        private com.qiyukf.nimlib.net.file.nos.transfer.TransferHandle handle;
        private NosDownloadCallback callback;
        /**
         * Set by download or returnTokens before run; run may replace it with the token saved for
         * this file path.
         */
        private NosToken token;

        private String filePath;
        private String name;
        private Object extra;

        DownloadTask(String filePath, String url, Object extra, NosDownloadCallback cb) {
            this.filePath = filePath;
            this.name = url;
            this.extra = extra;
            this.callback = cb;
        }

        public final void run() {
            // A cached URL means an earlier run for this path created one, so its saved token is
            // reused to keep the URL and token matched. Without a cached URL, the pooled token is
            // used.
            String url = DownloadPrefs.getCachedUrl(filePath);
            if (!TextUtils.isEmpty(url)) {
                NosToken tmpToken = DownloadPrefs.getInfo(filePath);
                if (tmpToken != null) {
                    token = tmpToken;
                }
            }

            NosFileInfo info = new NosFileInfo(token.getToken(), token.getBucket(), token.getObject(), name);

            String mimeType = "";
            // MIME type comes from the lowercased file extension. It stays empty when the path or
            // extension is empty, and MimeTypeMap returns null when it has no match.
            if (!TextUtils.isEmpty(filePath)) {
                String ext = FileNameUtils.getExtension(filePath.toLowerCase());
                if (!TextUtils.isEmpty(ext)) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                }
            }

            info.setMimeType(mimeType);

            try {
                // Passes the cached URL, which may be null, and a TaskCallback that saves or
                // clears the cached state for this path.
                handle = com.qiyukf.nimlib.net.file.nos.transfer.NosTransfer.download(com.qiyukf.nimlib.SdkState.getContext(), new File(filePath), extra, url, info, new TaskCallback(filePath, token, callback));
            } catch (Exception e) {
                // Any exception while starting the transfer is reported to the callback as code
                // 1000.
                if (callback != null) {
                    new StringBuilder("exception: ").append(e.getMessage());
                    callback.onFail(1000);
                }
            }
        }
    }

    /**
     * NOS响应回调
     */
    private class TaskCallback implements com.qiyukf.nimlib.net.file.nos.model.NosCallback {

        private String filePath;
        private NosDownloadCallback callback;
        private NosToken info;

        TaskCallback(String filePath, NosToken info, NosDownloadCallback callback) {
            this.filePath = filePath;
            this.info = info;
            this.callback = callback;
        }

        @Override
        public final void onUrlCreated(String url) {
            // Saving the URL together with its token lets a later run for this path resume with
            // the same pair.
            DownloadPrefs.putCachedUrl(filePath, url);
            DownloadPrefs.putInfo(filePath, info);
        }

        @Override
        public final void onSuccess() {
            String host = null;
            DownloadPrefs.removeCachedUrl(filePath);
            DownloadPrefs.removeInfo(filePath);
            if (callback != null) {
                if (com.qiyukf.nimlib.SdkState.getServerConfig() != null) {
                    host = com.qiyukf.nimlib.SdkState.getServerConfig().nosDownload;
                }
                String domain = TextUtils.isEmpty(host) ? "download.example" : host;
                String object = URLDecoder.decode(info.getObject());
                callback.onSuccess("https://" + domain + "/" + URLDecoder.decode(info.getBucket()) + "/" + object);
            }
        }

        @Override
        public final void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public final void onProgress(long progress, long total) {
            if (callback != null) {
                callback.onProgress(progress, total);
            }
        }

        @Override
        public final void onFail(com.qiyukf.nimlib.net.file.nos.model.NosError e) {
            if (callback != null) {
                callback.onFail(e.getCode());
            }

            // A 403 empties the token pool, requests new tokens, and drops this path's cached URL
            // and token so the next run starts fresh. Any other code calls NosHostManager.refresh.
            if (e.getCode() == 403) {
                resetTokens();
                DownloadPrefs.removeCachedUrl(filePath);
                DownloadPrefs.removeInfo(filePath);
            } else {
                com.qiyukf.nimlib.net.file.nos.host.NosHostManager.refresh(com.qiyukf.nimlib.SdkState.getContext());
            }
        }
    }

    public final void resetTokens() {
        // Empties the pool, then asks for a new batch of tokens.
        synchronized (pending) {
            pending.clear();
        }
        // 重新申请令牌
        requestTokens();
    }

    public final void cancel() {
        // Queued tasks are dropped without callbacks, and the request flag is cleared so a later
        // download can request tokens again.
        synchronized (waitingTasks) {
            waitingTasks.clear();
        }
        requestInFlight.set(false);
        com.qiyukf.nimlib.net.file.nos.transfer.NosTransfer.cancelAll();
    }
}
