/*
 * Immutable Reader whose signal values are fixed at construction; CachedReader.snapshot builds one
 * to freeze a reader's current readings.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class ReaderSnapshot extends Reader {
    private final Collection<Long> history;
    private final Movement movement;
    private final int rawRssiValue;
    private final int rssiValue;
    private final long timestamp;

    @Override
    public final Collection<Long> scanHistory() {
        return this.history;
    }

    @Override
    public final int rssi() {
        return this.rssiValue;
    }

    @Override
    public final int rawRssi() {
        return this.rawRssiValue;
    }

    @Override
    public final long lastScanTimeStamp() {
        return this.timestamp;
    }

    @Override
    public final Movement getMovement() {
        return this.movement;
    }

    ReaderSnapshot(int rssi, int rawRssi, long timestamp, String address, String name, AdvertisementPackage advertisementPackage, Movement movement, Collection<Long> collection) {
        // Uses the three-argument base constructor, so no SignalFilter is passed on.
        super(address, name, advertisementPackage);
        this.rssiValue = rssi;
        this.rawRssiValue = rawRssi;
        this.timestamp = timestamp;
        this.movement = movement;
        // The history is copied into a new list and wrapped read-only, so later changes to the
        // source do not show here and callers cannot modify it. A null collection throws
        // NullPointerException from the ArrayList copy.
        this.history = Collections.unmodifiableCollection(new ArrayList<>(collection));
    }
}
