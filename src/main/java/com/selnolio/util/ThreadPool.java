/*
 * Lazily creates one shared cached pool. Because execute recreates the pool after shutdown,
 * shutdown only stops the current pool and later tasks still run on a new one.
 */
package com.selnolio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池；有任务会一直占用一个线程（Looper.loop），所以用可增长的线程池，shutdown 后再提交会重建
 */
public class ThreadPool {
    private static ExecutorService mExecutor;

    public static synchronized void execute(Runnable runnable) {
        if (mExecutor == null || mExecutor.isShutdown()) {
            // A cached pool starts threads as needed with no upper bound and ends them after they
            // sit idle.
            mExecutor = Executors.newCachedThreadPool();
        }
        mExecutor.execute(runnable);
    }

    public static synchronized void shutdown() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
    }
}
