// Stand-in for the SDK's common task executor (same as the concurrent one).
package com.qiyukf.nimlib.common.thread;

public class TaskExecutor extends com.qiyukf.nimlib.concurrent.executor.TaskExecutor {

    public static final int DEFAULT_CONFIG = Thread.NORM_PRIORITY;

    public TaskExecutor(String name, int config, boolean startNow) {
        super(name, config, startNow);
    }
}
