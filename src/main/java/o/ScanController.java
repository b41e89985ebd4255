package o;

import android.content.Context;

/**
 * Holds the on-site wake-up monitor's background-scan settings: the restart interval bounds and
 * the current interval (seconds) of the periodic scan restart.
 */
public final class ScanController {
    public final Context context;
    private int minInterval = -1;
    private int maxInterval = -1;
    private int interval = -1;

    public ScanController(Context context) {
        this.context = context;
    }

    public void setMinInterval(int seconds) {
        this.minInterval = seconds;
        if (interval < seconds) {
            interval = seconds;
        }
    }

    public void setMaxInterval(int seconds) {
        this.maxInterval = seconds;
        if (interval > seconds) {
            interval = seconds;
        }
    }

    /** Current restart interval in seconds, -1 while none is set. */
    public int getInterval() {
        return interval;
    }

    public void reset() {
        interval = minInterval;
    }
}
