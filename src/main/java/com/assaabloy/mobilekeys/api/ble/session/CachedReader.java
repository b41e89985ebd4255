/*
 * Reader whose signal readings are read live rather than stored: rssi, raw rssi, last scan time
 * and scan history all come from the inherited getScanRssiHolder(), and movement comes from
 * getPeripheralMovement(). The snapshot() method copies those current values into a
 * ReaderSnapshot, giving callers a view that later scans cannot change.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

import java.util.Collection;

public final class CachedReader extends Reader {
    public CachedReader(String address, String name, AdvertisementPackage advertisementPackage) {
        super(address, name, advertisementPackage);
    }

    public CachedReader(String address, String name, AdvertisementPackage advertisementPackage, SignalFilter signalFilter) {
        super(address, name, advertisementPackage, signalFilter);
    }

    @Override
    public final int rssi() {
        return getScanRssiHolder().rssi;
    }

    @Override
    public final int rawRssi() {
        return getScanRssiHolder().rawRssi;
    }

    @Override
    public final long lastScanTimeStamp() {
        return getScanRssiHolder().timestamp;
    }

    @Override
    public final Collection<Long> scanHistory() {
        return getScanRssiHolder().history;
    }

    @Override
    public final Movement getMovement() {
        return getPeripheralMovement();
    }

    /**
     * The history is copied inside ReaderSnapshot's constructor, so the returned object does not
     * share that collection with this reader.
     */
    final ReaderSnapshot snapshot() {
        return new ReaderSnapshot(getScanRssiHolder().rssi, getScanRssiHolder().rawRssi, getScanRssiHolder().timestamp, address(), getName(), getAdvertisementPackage(), getPeripheralMovement(), getScanRssiHolder().history);
    }
}
