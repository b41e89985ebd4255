/*
 * Creates an executor whose threads come from NamedThreadFactory. It has no core threads, an
 * unbounded queue and at most one thread, so tasks run one at a time, and an idle thread exits
 * after 15 seconds.
 */
package o;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static ThreadPoolExecutor createExecutor(String execName) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(execName));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }
}
