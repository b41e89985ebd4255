package o;

import android.content.ContextWrapper;
import android.os.Handler;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for a status item that runs a task on a Timer and keeps a file path under ".nao".
 */
public abstract class NaoTimerStatus {
    protected Handler handler;
    protected boolean started;
    protected String filePath;
    Object owner;
    private Timer timer;
    protected int eventCount;

    /**
     * Sets up the status item; its file lives in the ".nao" external files directory.
     */
    public NaoTimerStatus(Object owner, ContextWrapper cw) {
        final File dir = cw.getExternalFilesDir(".nao");
        handler = new Handler(cw.getApplicationContext().getMainLooper());
        started = false;
        // fileName() runs inside this constructor, so subclass fields are not yet set when it is
        // called.
        filePath = new File(dir, fileName()).getAbsolutePath();
        this.owner = owner;
    }
    /**
     * The name of the status file.
     *
     * @return The file name.
     */
    public abstract String fileName();
    /**
     * Is status logging enabled?
     *
     * @return True if logging is enabled.
     */
    public abstract boolean isEnabled();
    /**
     * How much time to wait before the timer first runs its task.
     */
    public abstract int delay();
    /**
     * Creates the task the timer runs.
     */
    protected abstract TimerTask createTask();
    /**
     * Get the period of the timer.
     */
    public abstract int period();

    public abstract void onTick();

    /**
     * Cancels the running timer, if any.
     */
    protected void cancelTimer() {
        // The field is not cleared, but startTimer always builds a new Timer.
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * Starts a timer.
     *
     * @return Always true.
     */
    protected final boolean startTimer() {
        // Any Timer already held is not cancelled here.
        timer = new Timer();
        final TimerTask task = createTask();
        // Values are in milliseconds. A negative delay or non-positive period makes Timer throw.
        // At a fixed rate, late runs catch up.
        timer.scheduleAtFixedRate(task, delay(), period());
        return true;
    }
}
