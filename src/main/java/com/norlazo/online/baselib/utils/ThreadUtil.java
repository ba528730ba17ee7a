package com.norlazo.online.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread on one shared pool. Results go back to the UI through
 * AppContext.post or MainThreadExecutor, as the callers do.
 */
public class ThreadUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "app-worker-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    protected ThreadUtil() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
