/*
 * Measures intervals on the monotonic elapsed-realtime nanosecond clock: keep a value from now()
 * and later pass it to elapsedMillis to get fractional milliseconds.
 */
package app;

import android.os.SystemClock;

public final class ElapsedTime {
    private static final double NANOS_TO_MILLIS;

    static {
        // Equals 1e-6, so a difference of 2,500,000 ns becomes 2.5 ms.
        NANOS_TO_MILLIS = 1.0d / Math.pow(10.0d, 6.0d);
    }

    public static long now() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static double elapsedMillis(long startedAt) {
        return ((double) (SystemClock.elapsedRealtimeNanos() - startedAt)) * NANOS_TO_MILLIS;
    }
}
