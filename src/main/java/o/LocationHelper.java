/*
 * Static helpers that read timing, accuracy and mock-provider details from an Android Location.
 * Each accuracy query goes through the nested AccuracyReader, which forwards straight to the
 * matching Location method. The elapsed-time and mock checks call Location directly.
 */
package o;

import android.location.Location;

import java.util.concurrent.TimeUnit;

public final class LocationHelper {

    public static long getElapsedRealtimeMillis(Location location) {
        // TimeUnit conversion truncates, so for example 2,999,999 ns since boot yields 2 ms.
        return TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
    }

    /**
     * Each has* method pairs with the getter below it; check it first, because the getter's value
     * only carries meaning when that accuracy is present.
     */
    public static boolean hasVerticalAccuracy(Location location) {
        return LocationHelper.AccuracyReader.hasVerticalAccuracy(location);
    }

    public static float getVerticalAccuracyMeters(Location location) {
        return LocationHelper.AccuracyReader.getVerticalAccuracyMeters(location);
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return LocationHelper.AccuracyReader.hasSpeedAccuracy(location);
    }

    public static float getSpeedAccuracyMetersPerSecond(Location location) {
        return LocationHelper.AccuracyReader.getSpeedAccuracyMetersPerSecond(location);
    }

    public static boolean hasBearingAccuracy(Location location) {
        return LocationHelper.AccuracyReader.hasBearingAccuracy(location);
    }

    public static float getBearingAccuracyDegrees(Location location) {
        return LocationHelper.AccuracyReader.getBearingAccuracyDegrees(location);
    }

    public static boolean isFromMockProvider(Location location) {
        return location.isFromMockProvider();
    }

    /**
     * Holds every call to the per-axis accuracy methods of Location; the public wrappers above add
     * nothing on top of it.
     */
    static class AccuracyReader {

        static boolean hasVerticalAccuracy(Location location) {
            return location.hasVerticalAccuracy();
        }

        static float getVerticalAccuracyMeters(Location location) {
            return location.getVerticalAccuracyMeters();
        }

        static boolean hasSpeedAccuracy(Location location) {
            return location.hasSpeedAccuracy();
        }

        static float getSpeedAccuracyMetersPerSecond(Location location) {
            return location.getSpeedAccuracyMetersPerSecond();
        }

        static boolean hasBearingAccuracy(Location location) {
            return location.hasBearingAccuracy();
        }

        static float getBearingAccuracyDegrees(Location location) {
            return location.getBearingAccuracyDegrees();
        }

    }

}
