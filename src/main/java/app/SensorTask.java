package app;

import android.content.ContextWrapper;

/**
 * Base of the NAO sensor tasks that run beside the core's sensor proxies (see
 * SignificantMotionDetector): a tagged task on a context that can be started, stopped, paused and
 * resumed.
 */
public abstract class SensorTask implements Runnable {
    public String tag = "[" + getClass().getSimpleName() + "]";
    public ContextWrapper context;

    public abstract boolean isRunning();

    public abstract boolean isActive();

    public abstract void resume();

    public abstract void pause();

    /** Returns whether the task accepted the start. */
    public abstract boolean start();

    public abstract void stop();
}
