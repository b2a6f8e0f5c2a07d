// Stand-in for the SDK's socket event loop: one thread running a Selector, a task queue and timers.
package com.qiyukf.nimlib.net.socket.channel;

import android.os.SystemClock;

import com.qiyukf.nimlib.socket.core.ScheduledTask;
import com.qiyukf.nimlib.socket.core.SelectorChannel;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class EventLoop implements Runnable {

    /** Longest select wait, so timers on a paused test clock are still checked. */
    private static final long MAX_WAIT = 50;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PriorityQueue<ScheduledTask> timers = new PriorityQueue<>();
    private final Thread thread;
    private volatile Selector selector;
    private volatile boolean running = true;

    public EventLoop() {
        try {
            selector = Selector.open();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        thread = new Thread(this, "EventLoop");
        thread.setDaemon(true);
        thread.start();
    }

    public boolean inEventLoop() {
        return Thread.currentThread() == thread;
    }

    public void execute(Runnable task) {
        tasks.add(task);
        if (!inEventLoop()) {
            selector.wakeup();
        }
    }

    /** Runs the task on the loop once SystemClock.elapsedRealtime() reaches its deadline. */
    public void schedule(ScheduledTask task) {
        synchronized (timers) {
            timers.add(task);
        }
        selector.wakeup();
    }

    public Selector getSelector() {
        return selector;
    }

    /** Moves every valid key to a fresh selector; keys cancelled in the old one are dropped. */
    public void rebuildSelector() {
        try {
            Selector fresh = Selector.open();
            for (SelectionKey key : selector.keys()) {
                if (key.isValid()) {
                    SelectorChannel channel = (SelectorChannel) key.attachment();
                    int ops = key.interestOps();
                    key.cancel();
                    channel.setSelectionKey(key.channel().register(fresh, ops, channel));
                }
            }
            Selector old = selector;
            selector = fresh;
            old.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void shutdown() {
        running = false;
        selector.wakeup();
    }

    @Override
    public void run() {
        while (running) {
            try {
                if (tasks.isEmpty()) {
                    selector.select(MAX_WAIT);
                } else {
                    selector.selectNow();
                }
                dispatchKeys();
                runTimers();
                Runnable task;
                while ((task = tasks.poll()) != null) {
                    task.run();
                }
            } catch (Throwable e) {
                // a failing task must not stop the loop
            }
        }
        try {
            selector.close();
        } catch (IOException e) {
            // ignore
        }
    }

    private void dispatchKeys() {
        Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
        while (keys.hasNext()) {
            SelectionKey key = keys.next();
            keys.remove();
            SelectorChannel channel = (SelectorChannel) key.attachment();
            try {
                if (key.isValid() && key.isConnectable()) {
                    channel.getPipeline().close();
                }
                if (key.isValid() && key.isReadable()) {
                    channel.read();
                }
                if (key.isValid() && key.isWritable()) {
                    channel.getTransport().flush();
                }
            } catch (CancelledKeyException e) {
                // closed meanwhile
            }
        }
    }

    private void runTimers() {
        long now = SystemClock.elapsedRealtime();
        while (true) {
            ScheduledTask task;
            synchronized (timers) {
                task = timers.peek();
                if (task == null || task.getDeadline() > now) {
                    return;
                }
                timers.poll();
            }
            if (!task.isCancelled()) {
                task.run();
            }
        }
    }
}
