/*
 * Bundles a clock, an index, a byte array and an enabled flag. The array reference is stored as
 * passed, so later changes by the caller remain visible.
 */
package o;

final class MonitoringKeysetInfo {

    final Clock clock;
    final int index;
    final byte[] bytes;
    final boolean enabled;

    MonitoringKeysetInfo(Clock clock, int index, byte[] bytes, boolean changed) {
        this.clock = clock;
        this.index = index;
        this.bytes = bytes;
        this.enabled = changed;
    }
}
