// Stand-in for the SDK's socket thread helpers.
package com.qiyukf.nimlib.net.socket.util;

import com.qiyukf.nimlib.net.socket.channel.EventLoop;
import com.qiyukf.nimlib.socket.core.Channel;

import java.nio.channels.ClosedChannelException;

public final class ThreadUtils {

    /** Runs the task at once on the loop thread, otherwise queues it on the loop. */
    public static void execute(EventLoop loop, Runnable task) {
        if (loop.inEventLoop()) {
            task.run();
        } else {
            loop.execute(task);
        }
    }

    public static Throwable closedException(Channel channel) {
        return new ClosedChannelException();
    }
}
