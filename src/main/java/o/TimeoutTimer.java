/*
 * Runs a one-shot 60-second countdown that calls listener.onTimeout on a java.util.Timer thread.
 * Each restart cancels the current Timer and starts a new one, so only the latest countdown can
 * fire.
 */
package o;

import java.util.Timer;
import java.util.TimerTask;

public final class TimeoutTimer {
    public TimeoutListener listener;
    Timer timer;

    public TimeoutTimer() {
        restart(60);
    }

    // The delay is always 60 seconds; the argument is not used.
    public final void restart(int seconds) {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = new Timer();
        this.timer.schedule(new ResetTask(), 60000L);
    }

    final class ResetTask extends TimerTask {
        private TimeoutTimer owner;
        private boolean fired = false;

        ResetTask() {
            this.owner = TimeoutTimer.this;
        }

        @Override
        public final void run() {
            this.fired = true;
            // owner.timer is read when the task runs, so this cancels whichever Timer is current;
            // listener must be set by then.
            this.owner.timer.cancel();
            this.owner.listener.onTimeout();
        }
    }
}
