// Stand-in for the SDK's task executor: one named background thread, restartable after shutdown.
package com.qiyukf.nimlib.concurrent.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public static final int PRIORITY = Thread.NORM_PRIORITY;

    private final String name;
    private final int priority;
    private ExecutorService service;

    /** @param startNow false leaves the executor idle until start() */
    public TaskExecutor(String name, int priority, boolean startNow) {
        this.name = name;
        this.priority = priority;
        if (startNow) {
            start();
        }
    }

    public synchronized void start() {
        if (service == null || service.isShutdown()) {
            service = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, name);
                thread.setPriority(priority);
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /** Queued tasks still run; new ones are dropped until start(). */
    public synchronized void shutdown() {
        if (service != null) {
            service.shutdown();
        }
    }

    public synchronized void execute(Runnable task) {
        if (service != null && !service.isShutdown()) {
            service.execute(task);
        }
    }
}
