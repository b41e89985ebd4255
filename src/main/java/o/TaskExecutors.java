/*
 * Supplies two shared executors: one hands each runnable to RunnablePoster.post, and the other
 * runs it at once on the calling thread.
 */
package o;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Executor POSTING_EXECUTOR = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            RunnablePoster.post(runnable);
        }
    };
    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            // Runs synchronously, so any exception reaches the caller of execute.
            runnable.run();
        }
    };

    public static Executor postingExecutor() {
        return POSTING_EXECUTOR;
    }

    public static Executor directExecutor() {
        return DIRECT_EXECUTOR;
    }
}
