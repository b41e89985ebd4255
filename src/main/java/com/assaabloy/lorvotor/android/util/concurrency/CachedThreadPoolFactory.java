package com.assaabloy.lorvotor.android.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cached thread pool for the drawer app's background work (version checks, about info).
 */
public final class CachedThreadPoolFactory {
    private static ExecutorService cachedThreadPool;

    private CachedThreadPoolFactory() {
    }

    public static synchronized ExecutorService getCachedThreadPool() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }
}
