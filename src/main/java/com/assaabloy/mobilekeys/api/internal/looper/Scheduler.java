/*
 * Posting contract for Runnables; DelayedCallback uses postDelayed to run itself again after its
 * delay.
 */
package com.assaabloy.mobilekeys.api.internal.looper;

public interface Scheduler {
    boolean post(Runnable runnable);

    boolean postAtFront(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    boolean remove(Runnable runnable);
}
