/*
 * Runnable that passes its stored result to a ResultCallback when run, but only while the public
 * pending flag is true. It keeps a Scheduler and a delay so that run can post itself again through
 * postDelayed.
 */
package com.assaabloy.mobilekeys.api.internal.looper;

public final class DelayedCallback<TCallbackObject> implements Runnable {
    private final ResultCallback<TCallbackObject> callback;
    public final long delay;
    /**
     * Starts false, so a run does nothing until pending is set to true from outside.
     */
    public boolean pending;
    private final boolean repeating;
    public TCallbackObject result;
    public final Scheduler scheduler;

    public DelayedCallback(Scheduler scheduler, ResultCallback<TCallbackObject> resultCallback, long delay) {
        this(scheduler, resultCallback, delay, false);
    }

    public DelayedCallback(Scheduler scheduler, ResultCallback<TCallbackObject> resultCallback, long delay, boolean repeating) {
        this.scheduler = scheduler;
        this.delay = delay;
        this.callback = resultCallback;
        this.repeating = repeating;
        this.pending = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.pending) {
            this.callback.deliver(this.result);
            if (!this.repeating) {
                this.scheduler.postDelayed(this, this.delay);
                this.pending = true;
            } else {
                this.pending = false;
            }
        }
    }
}
