/*
 * Tracks the outcome of one asynchronous channel operation and calls listeners once it ends. The
 * future is done when either result or cause is set: setSuccess stores the SUCCESS marker,
 * setFailure stores a cause, and cancel stores CANCELED. Each of these then runs every listener on
 * the channel's event loop, posting the run there when called from another thread. Listeners added
 * after completion are run at once in the same way.
 */
package com.qiyukf.nimlib.socket.core;

import com.qiyukf.nimlib.net.socket.channel.EventLoop;
import com.qiyukf.nimlib.net.socket.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步操作(写入、连接等)的返回结果，例如由{@link ChannelPipeline#write(Object)}产生
 */
public final class ChannelFuture {
    /**
     * 完成结果对象(成功)
     */
    private static final FutureResult SUCCESS = new FutureResult("SUCCESS");
    /**
     * 被取消结果对象
     */
    private static final FutureResult CANCELED = new FutureResult("CANCELED");
    private Channel channel;
    /**
     * Taken from the channel's pipeline at construction; every listener call is made on this loop.
     */
    private EventLoop eventLoop;
    /**
     * 异常对象引用
     */
    private Throwable cause;
    /**
     * 当前任务最终结果引用
     */
    private Object result;
    /**
     * Created lazily on the first addListener; while it is null, dispatch does nothing.
     */
    private List<FutureListener> listeners;

    /**
     *
     * @param channel 传入{@link SelectorChannel}实例
     */
    public ChannelFuture(Channel channel) {
        this.channel = channel;
        eventLoop = channel.getPipeline().getEventLoop();
    }

    /**
     * 通知执行队列
     */
    private void notifyListeners() {
        // Off the loop, dispatch is posted so that listeners run on the loop thread.
        if (!eventLoop.inEventLoop()) {
            ThreadUtils.execute(eventLoop, new Runnable() {
                @Override
                public final void run() {
                    dispatchListeners();
                }
            });
        } else {
            dispatchListeners();
        }
    }

    /**
     * 执行队列中的任务（在{@link ChannelFuture#setFailure(Throwable)}、
     * {@link ChannelFuture#setSuccess()}和{@link ChannelFuture#cancel()}中将会被调用）
     */
    private void dispatchListeners() {
        if (listeners != null) {
            for (FutureListener listener : listeners) {
                listener.operationComplete(this);
            }
        }
    }

    /**
     * 返回关联的{@link Channel}.
     */
    public final Channel getChannel() {
        return channel;
    }

    /**
     * 添加{@link FutureListener}到执行队列中
     */
    public final void addListener(final FutureListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A listener already in the list (by equals) is neither added again nor called again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // Late listener: if the future already finished, only this listener is called now,
            // because the earlier dispatch has already happened.
            if (isDone()) {
                if (eventLoop.inEventLoop()) {
                    listener.operationComplete(this);
                } else {
                    ThreadUtils.execute(eventLoop, new Runnable() {
                        @Override
                        public final void run() {
                            listener.operationComplete(ChannelFuture.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置当前任务为失败，
     * 并且，{@link #isDone()}返回<code>true</code>,
     * {@link #isSuccess()}将返回<code>false</code>.
     */
    public final void setFailure(final Throwable cause) {
        // result is left as is, so isDone turns true through cause alone and isSuccess turns
        // false.
        this.cause = cause;
        notifyListeners();
    }

    /**
     * 设置当前任务为成功，
     * 并且，{@link #isDone()}返回<code>true</code>,
     * {@link #isSuccess()}将返回<code>true</code>.
     */
    public final void setSuccess() {
        this.result = SUCCESS;
        // Clearing cause makes a success after an earlier failure read as success.
        this.cause = null;
        notifyListeners();
    }

    /**
     * 从队列中移除指定的{@link FutureListener}，
     * 如果isDone() 方法已经返回 <code>true</code>，这个操作没有实际用处.
     */
    public final void removeListener(final FutureListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 当前任务是否完成，返回<code>true</code>如果当前任务完成或者失败或者被取消.
     *
     * @return bool
     */
    public final boolean isDone() {
        return result != null || cause != null;
    }

    /**
     * 当前任务是否成功，如果返回<code>true</code>则没有失败原因.
     * 如果返回<code>false</code>则该任务失败或者被取消
     *
     * @return bool
     */
    public final boolean isSuccess() {
        // Does not look at isDone, so a future with nothing set also yields true.
        return cause == null && result != CANCELED;
    }

    /**
     * 尝试取消任务
     *
     * @return 取消成功返回<code>true</code>.
     */
    public final boolean cancel() {
        // Checked again under the lock so that of two concurrent cancels only one wins; only the
        // winner notifies and returns true.
        if (!isDone()) {
            synchronized (this) {
                if (isDone()) {
                    return false;
                } else {
                    result = CANCELED;
                }
            }
            notifyListeners();
            return true;
        }
        return false;
    }

    /**
     * 描述当前任务的result对象，目前有{@link #SUCCESS}和{@link #CANCELED}
     */
    private static final class FutureResult {
        String name;

        FutureResult(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            return "ChannelFutureResult " + name;
        }
    }
}
