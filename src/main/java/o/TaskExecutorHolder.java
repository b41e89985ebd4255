package o;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import java.util.concurrent.Executor;

/**
 * A TaskExecutor that forwards every call to a delegate, which is a {@link DefaultTaskExecutor}
 * by default.
 * <p>
 * {@link #getInstance()} gives the shared instance.
 */
public class TaskExecutorHolder extends TaskExecutor {
    /**
     * The field is volatile so that the unlocked read in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile TaskExecutorHolder sInstance;
    private final TaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();
    /**
     * This field is public and not volatile. Assigning it redirects every forwarded call,
     * including those made through sMainThreadExecutor.
     */
    public TaskExecutor mDelegate = mDefaultTaskExecutor;

    static {
        // An executor for disk IO tasks is built here but never kept.
        Executor ioThreadExecutor = runnable -> getInstance().mDelegate.executeOnDiskIO(runnable);
    }

    private TaskExecutorHolder() {
    }

    public static TaskExecutorHolder getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        // The lock is taken only while no instance exists. The second null check stops two racing
        // threads from each creating one.
        synchronized (TaskExecutorHolder.class) {
            if (sInstance == null) {
                sInstance = new TaskExecutorHolder();
            }
        }
        return sInstance;
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    /**
     * Returns an instance of Executor that can only generate main thread tasks.
     *
     * @return An Executor that can only generate main thread tasks.
     */
    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    /**
     * Each execute call looks up getInstance().mDelegate again, so this executor follows later
     * delegate changes.
     */
    private static final Executor sMainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().mDelegate.postToMainThread(command);
        }
    };
}
