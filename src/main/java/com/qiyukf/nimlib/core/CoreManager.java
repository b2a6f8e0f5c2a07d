/*
 * Drives the IM connection lifecycle through one shared instance whose atomic state moves INIT,
 * STARTING, STARTED, SHUTDOWN and back to INIT, each step taken with compareAndSet so only one
 * caller wins a transition. start wires the Connection to the EventDispatcher and starts the
 * response executor. Requests, buffers and logins pass through only while the state is STARTED.
 * Restarts and stops tell the Connection first, then post shutdown on a shared handler 100 ms
 * later, and shutdown can call start again.
 */
package com.qiyukf.nimlib.core;

import android.content.Context;

import com.qiyukf.nimlib.concurrent.executor.Handlers;
import com.qiyukf.nimlib.concurrent.executor.TaskExecutor;
import com.qiyukf.nimlib.core.dispatch.EventDispatcher;
import com.qiyukf.nimlib.core.packet.Packet;
import com.qiyukf.nimlib.parcel.chunk.ParcelBuffer;
import com.qiyukf.nimlib.log.NimLog;
import com.qiyukf.nimlib.protocol.attachment.Attachment;
import com.qiyukf.nimlib.protocol.pipeline.PacketPipeline;
import com.qiyukf.nimlib.protocol.request.Message2;
import com.qiyukf.nimlib.sdk.auth.LoginInfo;
import com.qiyukf.unicorn.session.UnicornSession;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM 核心入口：管理连接的启动、关闭、重启以及请求的发送。
 */
public final class CoreManager {

    // instances
    private static CoreManager instance = new CoreManager();

    // states
    private final int STATE_INIT = 1;
    private final int STATE_STARTING = 2;
    private final int STATE_STARTED = 3;
    private final int STATE_SHUTDOWN = 4;
    /**
     * Holds one of the four STATE_ constants; every transition below is a compareAndSet, so
     * concurrent start or shutdown calls cannot both run their bodies.
     */
    private AtomicInteger state = new AtomicInteger(STATE_INIT);

    // handlers
    Connection connector = new Connection();
    /**
     * Network changes reported by the dispatcher are handed to the executor so the Connection
     * handles them off the reporting thread; any throwable is logged and not rethrown.
     */
    private EventDispatcher dispatcher = new EventDispatcher(new EventDispatcher.Listener() {
        @Override
        public void onNetworkChange(final int netType) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        connector.handleConnectionChange(netType);
                    } catch (Throwable e) {
                        NimLog.info("core", "handle connection change error");
                    }
                }
            });
        }

        @Override
        public void onAttachmentPart(Attachment.AttachmentPart part) {
            pipeline.send(part);
        }
    });
    /**
     * Started in start and shut down in shutdown; the pipeline below runs on this same executor.
     */
    private TaskExecutor executor = new TaskExecutor("Response", TaskExecutor.PRIORITY, false);
    private PacketPipeline pipeline = new PacketPipeline(true, executor, null);

    // others
    private Context context;
    /**
     * Next packet sequence number, starting at 2; sendRequest wraps it back to 2.
     */
    private AtomicInteger sequence = new AtomicInteger(2);

    public static CoreManager getInstance() {
        return instance;
    }

    private CoreManager() {
    }

    /**
     * 登出
     */
    public void logout(int type, int uid) {
        // Logs out on the connection and resets the session, then shuts down with reconnect set,
        // so start runs again right away.
        connector.logout(type, uid);
        UnicornSession.getInstance().reset();
        shutdown(true);
    }

    private boolean isStarted() {
        return state.get() == STATE_STARTED;
    }

    public void start(Context context) {
        // Only a manager in STATE_INIT starts; calls while starting, started or shutting down do
        // nothing, and the context is kept for later restarts.
        if (state.compareAndSet(STATE_INIT, STATE_STARTING)) {
            NimLog.info("core", "startup");
            this.context = context;
            executor.start();
            connector.connect(context, dispatcher);
            // STATE_STARTED is set only after connect returns, so sendRequest, sendBuffer and
            // login ignore calls made during connect.
            state.compareAndSet(STATE_STARTING, STATE_STARTED);
        }
    }

    public void sendRequest(Message2 request) {
        if (isStarted()) {
            Packet packet = request.toPacket();
            // 序号从 2 开始，达到 1000 后回到 2
            short seq = (short) sequence.getAndAdd(1);
            if (seq >= 1000) {
                sequence.set(3);
                seq = 2;
            }
            packet.setSequence(seq);
            dispatcher.send(request);
        }
    }

    public void sendEvent(Attachment.AttachmentPart part) {
        pipeline.send(part);
    }

    public void sendBuffer(ParcelBuffer buffer) {
        if (isStarted()) {
            dispatcher.send(buffer);
        }
    }

    public void onNetworkChange(int netType) {
        connector.onNetworkChange(netType);
    }

    public void login(LoginInfo account) {
        if (isStarted()) {
            connector.login(account);
        }
    }

    public void restart() {
        scheduleRestart(true);
        UnicornSession.getInstance().reset();
    }

    private void scheduleRestart(final boolean restart) {
        connector.scheduleRestart(restart);
        // The shutdown runs 100 ms after the Connection is told, on the shared handler rather than
        // the caller's thread.
        Handlers.sharedHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shutdown(restart);
            }
        }, 100);
    }

    private void shutdown(boolean reconnect) {
        try {
            // Only a started manager is torn down, in the order dispatcher, connection, executor,
            // and the state returns to INIT so start can succeed again.
            if (state.compareAndSet(STATE_STARTED, STATE_SHUTDOWN)) {
                NimLog.info("core", "shutdown");
                dispatcher.stop();
                connector.stop();
                executor.shutdown();
                state.compareAndSet(STATE_SHUTDOWN, STATE_INIT);
            }
            // Reconnect runs even when nothing was torn down; start then acts only if the state is
            // INIT.
            if (reconnect) {
                start(context);
            }
        } catch (Throwable e) {
            NimLog.error("core", "restart error", e);
        }
    }

    public void reconnect(Context context) {
        // If already started, start does nothing and only the Connection resumes.
        start(context);
        connector.resume();
    }

    public void stop() {
        // Shuts down after the delay without starting again.
        scheduleRestart(false);
    }

    public void resume() {
        // The dispatcher resumes only while started; otherwise the call is ignored.
        if (state.get() == STATE_STARTED) {
            dispatcher.resume();
        }
    }
}
