/*
 * Checks DelayedCallback.run against a Scheduler that only records postDelayed calls. Each test
 * sets the callback's result and pending fields directly and then calls run as the scheduler
 * would. A periodic callback delivers its result and posts itself again with its delay. A one-shot
 * callback (constructor flag true) delivers once, posts nothing and clears pending.
 */
package com.assaabloy.mobilekeys.api.internal.looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DelayedCallbackTest {

    /** Records what the callback asks of its scheduler. */
    private static final class RecordingScheduler implements Scheduler {
        /**
         * Each delayed post, with its delay kept at the same index in delays.
         */
        final List<Runnable> delayed = new ArrayList<>();
        final List<Long> delays = new ArrayList<>();

        /**
         * Immediate posts and removals are accepted and ignored; only delayed posts matter to
         * these tests.
         */
        @Override public boolean post(Runnable runnable) { return true; }
        @Override public boolean postAtFront(Runnable runnable) { return true; }
        @Override public boolean remove(Runnable runnable) { return true; }
        @Override public boolean postDelayed(Runnable runnable, long delayMillis) {
            delayed.add(runnable);
            delays.add(delayMillis);
            return true;
        }
    }

    @Test
    public void periodicCallbackDeliversAndSchedulesItselfAgain() {
        RecordingScheduler scheduler = new RecordingScheduler();
        List<String> delivered = new ArrayList<>();
        DelayedCallback<String> cleanup = new DelayedCallback<>(scheduler, delivered::add, 60000L);

        // While pending is false, run delivers nothing.
        cleanup.run();
        assertTrue("nothing pending, nothing delivered", delivered.isEmpty());

        // The state a result waiting for delivery leaves behind.
        cleanup.result = "expired";
        cleanup.pending = true;
        cleanup.run();
        assertEquals(List.of("expired"), delivered);
        // run reposts the same callback object with its 60000 period, and pending stays true for
        // the next round.
        assertEquals(List.of(cleanup), scheduler.delayed);
        assertEquals(List.of(60000L), scheduler.delays);
        assertTrue(cleanup.pending);
    }

    @Test
    public void oneShotTimerDeliversOnceAndIsNoLongerPending() {
        RecordingScheduler scheduler = new RecordingScheduler();
        List<String> delivered = new ArrayList<>();
        // The trailing true makes this callback one-shot.
        DelayedCallback<String> timer = new DelayedCallback<>(scheduler, delivered::add, 500L, true);

        timer.result = "timeout";
        timer.pending = true;
        timer.run();
        // The second run finds pending already cleared, so "timeout" is delivered only once.
        timer.run();

        assertEquals(List.of("timeout"), delivered);
        assertTrue(scheduler.delayed.isEmpty());
        assertFalse(timer.pending);
    }
}
