/*
 * Immutable pairing of a value with a timestamp, both readable within the package.
 */
package com.assaabloy.mobilekeys.api.ble.session.task.holder;

public final class TimedValue<T> {
    final T value;
    final long timestamp;
    TimedValue(final T value, final long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
